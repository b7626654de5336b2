/*
 * Keeps the most recent GameSyncPacket the server sent in one static field, which the
 * GameSyncPacket receiver replaces whole. Every getter reads straight from that field, so screens
 * always see the latest sync without copying anything. Before the first sync, a default packet
 * answers every query.
 */
package com.pellalix.client;

import com.pellalix.card.CardType;
import com.pellalix.game.GameMode;
import com.pellalix.game.GameState;
import com.pellalix.game.Lobby;
import com.pellalix.network.GameSyncPacket;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The client's copy of the last game state the server synced. */
public class ClientGameState {
    /**
     * Default until the first sync: no lobby, an empty player list and banned set, zero numeric
     * counters, NORMAL mode, and the fourth round-time and third points-to-win presets.
     */
    private static GameSyncPacket state = new GameSyncPacket(false, GameState.LOBBY, List.of(), 0L, 0, Map.of(),
            GameMode.NORMAL, Lobby.ROUND_TIME_PRESETS_MS[3], Lobby.POINTS_TO_WIN_PRESETS[2], Set.of());

    /**
     * Getters read the field afresh on every call, so two getter calls made around an update can
     * return values from different syncs.
     */
    public static void update(GameSyncPacket packet) {
        state = packet;
    }

    public static boolean hasLobby() {
        return state.hasLobby();
    }

    public static List<UUID> getPlayers() {
        return state.players();
    }

    public static int getPlayerCount() {
        // Derived from the synced player list rather than sent separately, so it always matches
        // getPlayers.
        return state.players().size();
    }

    public static GameMode getGameMode() {
        return state.gameMode();
    }

    public static long getRoundTimeMs() {
        return state.roundTimeMs();
    }

    public static int getPointsToWin() {
        return state.pointsToWin();
    }

    public static Set<CardType> getBannedCards() {
        return state.bannedCards();
    }

    public static boolean isCardBanned(CardType card) {
        return state.bannedCards().contains(card);
    }

    public static int getCoins() {
        return state.selfCoins();
    }

    public static long getTimeUntilSwapMs() {
        return state.timeUntilSwapMs();
    }
}
