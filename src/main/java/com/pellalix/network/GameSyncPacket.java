/*
 * Packs a game snapshot into one payload: the lobby flag, state, player list, swap timer, the
 * recipient's coins, scores, mode, round time, points target and banned cards. write emits these
 * in record order and prefixes each collection with its int size. The buffer constructor reads
 * them back in the same order through three size-driven helpers.
 */
package com.pellalix.network;

import com.pellalix.card.CardType;
import com.pellalix.game.GameMode;
import com.pellalix.game.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record GameSyncPacket(
        boolean hasLobby,
        GameState state,
        List<UUID> players,
        long timeUntilSwapMs,
        int selfCoins,
        Map<UUID, Integer> scores,
        GameMode gameMode,
        long roundTimeMs,
        int pointsToWin,
        Set<CardType> bannedCards
) implements class_8710 {

    public static final class_8710.class_9154<GameSyncPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "game_sync"));

    public static final class_9139<class_2540, GameSyncPacket> CODEC =
            class_9139.method_56438(GameSyncPacket::write, buf -> new GameSyncPacket(buf));

    public GameSyncPacket(class_2540 buf) {
        // Java evaluates these arguments left to right, which keeps the reads in the order write
        // used.
        this(
                buf.readBoolean(),
                buf.method_10818(GameState.class),
                readUuids(buf),
                buf.readLong(),
                buf.readInt(),
                readScores(buf),
                buf.method_10818(GameMode.class),
                buf.readLong(),
                buf.readInt(),
                readBannedCards(buf)
        );
    }

    private static List<UUID> readUuids(class_2540 buf) {
        int size = buf.readInt();
        // Presized from the wire count; a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        List<UUID> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(buf.method_10790());
        return list;
    }

    private static Map<UUID, Integer> readScores(class_2540 buf) {
        int size = buf.readInt();
        // A HashMap keeps no order, and a UUID sent twice keeps only its last score.
        Map<UUID, Integer> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            UUID uuid = buf.method_10790();
            map.put(uuid, buf.readInt());
        }
        return map;
    }

    private static Set<CardType> readBannedCards(class_2540 buf) {
        int size = buf.readInt();
        // LinkedHashSet keeps the written order and folds any repeated card into one entry.
        Set<CardType> set = new LinkedHashSet<>();
        for (int i = 0; i < size; i++) set.add(buf.method_10818(CardType.class));
        return set;
    }

    /**
     * players, scores and bannedCards must be non-null, since size() is called on each; with two
     * players, no scores and one banned card, the buffer gets the flag, state, 2, two UUIDs, swap
     * long, coins int, 0, mode, round long, points int, 1 and then the card.
     */
    public void write(class_2540 buf) {
        buf.method_52964(hasLobby);
        buf.method_10817(state);
        buf.method_53002(players.size());
        for (UUID uuid : players) buf.method_10797(uuid);
        buf.method_52974(timeUntilSwapMs);
        buf.method_53002(selfCoins);
        buf.method_53002(scores.size());
        for (Map.Entry<UUID, Integer> entry : scores.entrySet()) {
            buf.method_10797(entry.getKey());
            buf.method_53002(entry.getValue());
        }
        buf.method_10817(gameMode);
        buf.method_52974(roundTimeMs);
        buf.method_53002(pointsToWin);
        buf.method_53002(bannedCards.size());
        for (CardType card : bannedCards) buf.method_10817(card);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
