/*
 * Keeps all Death Race state in static in-memory maps: lobbies by id, per-player data by UUID, a
 * pointer to the current lobby, and the latest win announcement. Nothing here is persisted.
 */
package com.pellalix.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeathRaceGameData {
    private static final Map<UUID, Lobby> lobbies = new HashMap<>();
    private static final Map<UUID, PlayerData> playerData = new HashMap<>();
    /**
     * This may hold an id that is not in the lobbies map, since setCurrentLobby does not check it.
     * In that case getCurrentLobby returns null.
     */
    private static UUID currentLobbyId = null;

    private static volatile WinAnnouncement lastWin = null;
    private static long nextWinId = 1L;

    public static record WinAnnouncement(long id, UUID winnerUuid, String winnerName) {}

    public static void announceWin(UUID winnerUuid, String winnerName) {
        // Ids start at 1 and rise by one per call, so each announcement differs from the previous
        // one. clear does not reset the counter.
        lastWin = new WinAnnouncement(nextWinId++, winnerUuid, winnerName);
    }

    public static WinAnnouncement getLastWin() {
        return lastWin;
    }

    public static Lobby createLobby() {
        Lobby lobby = new Lobby();
        lobbies.put(lobby.getId(), lobby);
        currentLobbyId = lobby.getId();
        return lobby;
    }

    public static void deleteLobby(UUID lobbyId) {
        lobbies.remove(lobbyId);
        if (currentLobbyId != null && currentLobbyId.equals(lobbyId)) {
            currentLobbyId = null;
        }
    }

    public static Lobby getLobby(UUID lobbyId) {
        return lobbies.get(lobbyId);
    }

    public static Lobby getCurrentLobby() {
        if (currentLobbyId != null) {
            return lobbies.get(currentLobbyId);
        }
        return null;
    }

    public static void setCurrentLobby(UUID lobbyId) {
        currentLobbyId = lobbyId;
    }

    public static Collection<Lobby> getAllLobbies() {
        // Returns a snapshot list, so later adds or deletes do not change a list already handed
        // out.
        return new ArrayList<>(lobbies.values());
    }

    public static PlayerData getOrCreatePlayerData(UUID playerUuid) {
        // Repeated calls for the same UUID return the same stored instance. The UUID is passed to
        // the PlayerData constructor.
        return playerData.computeIfAbsent(playerUuid, PlayerData::new);
    }

    public static PlayerData getPlayerData(UUID playerUuid) {
        return playerData.get(playerUuid);
    }

    public static void removePlayerData(UUID playerUuid) {
        playerData.remove(playerUuid);
    }

    public static void clear() {
        lobbies.clear();
        playerData.clear();
        currentLobbyId = null;
    }
}
