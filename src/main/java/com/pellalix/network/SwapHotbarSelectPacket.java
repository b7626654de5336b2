/*
 * Defines the wire form of a hotbar-swap choice as two ints: the sender's slot, then the
 * opponent's.
 */
package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Sent client → server with the player's own slot and the opponent's slot
 * chosen for a hotbar swap.
 */
public record SwapHotbarSelectPacket(int mySlot, int opponentSlot) implements class_8710 {

    public static final class_8710.class_9154<SwapHotbarSelectPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("death-race", "swap_hotbar_select"));

    public static final class_9139<class_2540, SwapHotbarSelectPacket> CODEC =
            class_9139.method_56438((v, buf) -> v.write(buf), buf -> new SwapHotbarSelectPacket(buf));

    /**
     * Reads in the same order write emits, so changing either side alone would exchange the two
     * slots. The decoded values are passed on unchanged.
     */
    public SwapHotbarSelectPacket(class_2540 buf) {
        this(buf.readInt(), buf.readInt());
    }

    public void write(class_2540 buf) {
        buf.method_53002(mySlot);
        buf.method_53002(opponentSlot);
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
