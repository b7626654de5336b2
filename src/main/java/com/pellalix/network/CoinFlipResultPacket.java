/*
 * Carries three booleans, the guess, where the coin landed and whether the guess won, under the
 * death-race coin_flip_result ID.
 */
package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Outcome of a coin flip guess. */
public record CoinFlipResultPacket(boolean guessedHeads, boolean landedHeads, boolean won) implements class_8710 {
    public static final class_8710.class_9154<CoinFlipResultPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "coin_flip_result"));

    public static final class_9139<class_2540, CoinFlipResultPacket> CODEC =
            class_9139.method_56438(CoinFlipResultPacket::write, buf -> new CoinFlipResultPacket(buf));

    public CoinFlipResultPacket(class_2540 buf) {
        // Reads guessedHeads, landedHeads and won in that order, the same order write uses; won
        // travels as sent and is not worked out from the other two here.
        this(buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
    }

    public void write(class_2540 buf) {
        buf.method_52964(guessedHeads);
        buf.method_52964(landedHeads);
        buf.method_52964(won);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
