/*
 * Carries a single boolean guess, guessedHeads, under the death-race coin_flip_guess ID; write
 * writes it and the buffer constructor reads it back.
 */
package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record CoinFlipGuessPacket(boolean guessedHeads) implements class_8710 {
    public static final class_8710.class_9154<CoinFlipGuessPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "coin_flip_guess"));

    public static final class_9139<class_2540, CoinFlipGuessPacket> CODEC =
            class_9139.method_56438(CoinFlipGuessPacket::write, buf -> new CoinFlipGuessPacket(buf));

    public CoinFlipGuessPacket(class_2540 buf) {
        // Reads the boolean with readBoolean to mirror method_52964 in write, so any added field
        // must go in both places in the same order.
        this(buf.readBoolean());
    }

    public void write(class_2540 buf) {
        buf.method_52964(guessedHeads);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
