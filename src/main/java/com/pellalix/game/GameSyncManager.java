/*
 * Sends game-state snapshots to clients. syncLobby covers every online member of the current
 * lobby, and the public syncTo covers one player. Both build the packet in the private syncTo.
 * When there is no lobby that method sends defaults: state LOBBY, no players, mode NORMAL, a
 * 300,000 ms round and 10 points to win. Coins in the packet belong to the recipient alone, while
 * scores cover every lobby member. announceWin sends a separate packet, carrying a caller-supplied
 * id, to the same online members.
 */
package com.pellalix.game;

import com.pellalix.card.CardType;
import com.pellalix.network.GameSyncPacket;
import com.pellalix.network.WinAnnouncePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class GameSyncManager {
    public static void syncLobby(MinecraftServer server) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || server == null) {
            return;
        }

        for (UUID uuid : lobby.getPlayers()) {
            // A null lookup means that member is not online, and that member is skipped.
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null) {
                syncTo(player, lobby);
            }
        }
    }

    public static void syncTo(class_3222 player) {
        if (player == null) return;
        syncTo(player, DeathRaceGameData.getCurrentLobby());
    }

    private static void syncTo(class_3222 player, Lobby lobby) {
        if (player == null) return;

        boolean hasLobby = lobby != null;
        GameState state = hasLobby ? lobby.getState() : GameState.LOBBY;
        // The member list is copied into the packet, so later lobby changes do not alter a packet
        // already built.
        List<UUID> players = hasLobby ? new ArrayList<>(lobby.getPlayers()) : List.of();
        long timeUntilSwap = hasLobby ? lobby.getTimeUntilSwap() : 0L;
        GameMode gameMode = hasLobby ? lobby.getGameMode() : GameMode.NORMAL;
        // These fallbacks are the same presets a new Lobby uses for its defaults.
        long roundTimeMs = hasLobby ? lobby.getRoundTimeMs() : Lobby.ROUND_TIME_PRESETS_MS[3];
        int pointsToWin = hasLobby ? lobby.getPointsToWin() : Lobby.POINTS_TO_WIN_PRESETS[2];
        Set<CardType> bannedCards = hasLobby ? lobby.getBannedCards() : Set.of();

        // Send the recipient's own coins
        PlayerData selfData = DeathRaceGameData.getPlayerData(player.method_5667());
        int selfCoins = selfData != null ? selfData.getCoins() : 0;

        // Collect current scores for all players in the lobby
        Map<UUID, Integer> scores = new HashMap<>();
        if (hasLobby) {
            for (UUID uuid : lobby.getPlayers()) {
                PlayerData data = DeathRaceGameData.getPlayerData(uuid);
                // A member with no PlayerData is sent a score of 0, so every lobby member always
                // has an entry in the map.
                scores.put(uuid, data != null ? data.getScore() : 0);
            }
        }

        ServerPlayNetworking.send(player, new GameSyncPacket(hasLobby, state, players, timeUntilSwap,
            selfCoins, scores, gameMode, roundTimeMs, pointsToWin, bannedCards));
    }

    /**
     * Nothing is sent if the lobby or server is null. Members who are offline are skipped.
     */
    public static void announceWin(Lobby lobby, long winId, UUID winnerUuid, String winnerName, MinecraftServer server) {
        if (lobby == null || server == null) return;
        for (UUID uuid : lobby.getPlayers()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null) {
                ServerPlayNetworking.send(player, new WinAnnouncePacket(winId, winnerUuid, winnerName));
            }
        }
    }
}
