package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Sent client → server when the player picks an item from the item picker
 * power-up UI. Server gives the player one full stack of that item.
 */
public record PickItemPacket(String itemId) implements class_8710 {
    // e.g. "minecraft:cobblestone"

    public static final class_8710.class_9154<PickItemPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("death-race", "pick_item"));

    /**
     * The codec delegates to write and to the buffer constructor, which must read the same single
     * string.
     */
    public static final class_9139<class_2540, PickItemPacket> CODEC =
            class_9139.method_56438((v, buf) -> v.write(buf), buf -> new PickItemPacket(buf));

    /**
     * Reads exactly the one string written by write; no validation happens here.
     */
    public PickItemPacket(class_2540 buf) {
        this(buf.method_19772());
    }

    public void write(class_2540 buf) {
        buf.method_10814(itemId);
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
