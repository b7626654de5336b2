/*
 * Holds one game session: its member set, GameState, saved player positions, a swap timer, and
 * settings for round length, points to win, game mode and banned cards. The timer stores the time
 * of the last swap. shouldSwap and getTimeUntilSwap compare the time elapsed since then with
 * roundTimeMs, but only while PLAYING. Round length and points to win step through fixed preset
 * arrays. Collection getters return copies, so callers cannot change the internal sets.
 */
package com.pellalix.game;

import com.pellalix.card.CardType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Lobby {
    public record PlayerPosition(double x, double y, double z, float yaw, float pitch) {}

    private final UUID id;
    private final Set<UUID> players;
    private GameState state;
    private final Map<UUID, PlayerPosition> playerPositions;
    /**
     * Starts at the construction time and is reset by updateLastSwapTime.
     */
    private long lastSwapTime;

    // Duration (ms) of a round before the card swap.
    public static final long[] ROUND_TIME_PRESETS_MS = {
        60_000L, 120_000L, 180_000L, 300_000L, 600_000L
    };
    /**
     * Index 3 is 300,000 ms, five minutes.
     */
    private long roundTimeMs = ROUND_TIME_PRESETS_MS[3]; // default 5:00

    // Points required to win.
    public static final int[] POINTS_TO_WIN_PRESETS = { 3, 5, 10, 15, 20 };
    private int pointsToWin = POINTS_TO_WIN_PRESETS[2]; // default 10

    // Which game rules govern this lobby. Defaults to NORMAL.
    private GameMode gameMode = GameMode.NORMAL;

    // Banned cards (Card Paradise only; cleared in other modes). Capped at
    // MAX_BANNED_CARDS.
    public static final int MAX_BANNED_CARDS = 3;
    /**
     * A LinkedHashSet keeps bans in the order they were added, and getBannedCards returns a copy
     * in that same order.
     */
    private final Set<CardType> bannedCards = new LinkedHashSet<>();

    public Lobby() {
        this.id = UUID.randomUUID();
        this.players = new HashSet<>();
        this.state = GameState.LOBBY;
        this.playerPositions = new HashMap<>();
        this.lastSwapTime = System.currentTimeMillis();
    }

    public UUID getId() {
        return id;
    }

    public void addPlayer(UUID playerUuid) {
        players.add(playerUuid);
    }

    /**
     * Removing a member also drops that member's saved position.
     */
    public void removePlayer(UUID playerUuid) {
        players.remove(playerUuid);
        playerPositions.remove(playerUuid);
    }

    public Set<UUID> getPlayers() {
        return new HashSet<>(players);
    }

    public int getPlayerCount() {
        return players.size();
    }

    public boolean hasPlayer(UUID playerUuid) {
        return players.contains(playerUuid);
    }

    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        this.state = state;
    }

    public void setPlayerPosition(UUID playerUuid, PlayerPosition pos) {
        playerPositions.put(playerUuid, pos);
    }

    public PlayerPosition getPlayerPosition(UUID playerUuid) {
        return playerPositions.get(playerUuid);
    }

    public long getLastSwapTime() {
        return lastSwapTime;
    }

    public void updateLastSwapTime() {
        this.lastSwapTime = System.currentTimeMillis();
    }

    public void addSwapTime(long amount) {
        // A positive amount pushes the next swap later, and a negative one brings it closer. The
        // result is clamped at 0. Example: with roundTimeMs 300,000 and 100,000 ms elapsed,
        // addSwapTime(60,000) leaves 40,000 ms elapsed, so getTimeUntilSwap returns 260,000.
        lastSwapTime = Math.max(0, lastSwapTime + amount);
    }

    public boolean shouldSwap() {
        if (state != GameState.PLAYING) return false;
        long elapsed = System.currentTimeMillis() - lastSwapTime;
        return elapsed >= roundTimeMs;
    }

    public long getTimeUntilSwap() {
        // Outside PLAYING this always reports the full round length.
        if (state != GameState.PLAYING) return roundTimeMs;
        long elapsed = System.currentTimeMillis() - lastSwapTime;
        // Clamped at 0, so an overdue swap shows 0 rather than a negative value.
        return Math.max(0, roundTimeMs - elapsed);
    }

    public boolean isEmpty() {
        return players.isEmpty();
    }

    public long getRoundTimeMs() {
        return roundTimeMs;
    }

    public void setRoundTimeMs(long roundTimeMs) {
        this.roundTimeMs = roundTimeMs;
    }

    /**
     * Moves to the next preset and wraps after the last one, so 600,000 becomes 60,000. A value
     * not in the array counts as index 0, so it jumps to 120,000.
     */
    public void cycleRoundTime() {
        int idx = 0;
        for (int i = 0; i < ROUND_TIME_PRESETS_MS.length; i++) {
            if (ROUND_TIME_PRESETS_MS[i] == roundTimeMs) { idx = i; break; }
        }
        roundTimeMs = ROUND_TIME_PRESETS_MS[(idx + 1) % ROUND_TIME_PRESETS_MS.length];
    }

    public int getPointsToWin() {
        return pointsToWin;
    }

    public void setPointsToWin(int pointsToWin) {
        this.pointsToWin = pointsToWin;
    }

    /**
     * Uses the same stepping as cycleRoundTime: 20 wraps to 3, and an off-preset value becomes 5.
     */
    public void cyclePointsToWin() {
        int idx = 0;
        for (int i = 0; i < POINTS_TO_WIN_PRESETS.length; i++) {
            if (POINTS_TO_WIN_PRESETS[i] == pointsToWin) { idx = i; break; }
        }
        pointsToWin = POINTS_TO_WIN_PRESETS[(idx + 1) % POINTS_TO_WIN_PRESETS.length];
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * Any mode other than CARD_PARADISE empties the bans, including when that mode is set again.
     */
    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        // Clear bans when leaving Paradise.
        if (gameMode != GameMode.CARD_PARADISE) {
            this.bannedCards.clear();
        }
    }

    public void cycleGameMode() {
        setGameMode(gameMode.next());
    }

    public Set<CardType> getBannedCards() {
        return new LinkedHashSet<>(bannedCards);
    }

    public boolean isCardBanned(CardType card) {
        return bannedCards.contains(card);
    }

    /**
     * Returns true when the set changed, either by removing or adding the card. It returns false
     * only when adding would exceed MAX_BANNED_CARDS, so a fourth distinct card is refused while
     * the first three stay banned.
     */
    public boolean toggleBannedCard(CardType card) {
        if (bannedCards.contains(card)) {
            bannedCards.remove(card);
            return true;
        }
        if (bannedCards.size() >= MAX_BANNED_CARDS) {
            return false; // cap reached
        }
        bannedCards.add(card);
        return true;
    }

    public void clearBannedCards() {
        bannedCards.clear();
    }
}
