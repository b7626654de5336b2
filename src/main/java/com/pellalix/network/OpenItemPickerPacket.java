/*
 * Defines an empty server-to-client signal: its codec writes no bytes, and decoding just builds a
 * new instance.
 */
package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Sent from server to client to open the item picker.
 */
public record OpenItemPickerPacket() implements class_8710 {
    /**
     * NetworkHandler registers this ID as a play S2C type.
     */
    public static final class_8710.class_9154<OpenItemPickerPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("death-race", "open_item_picker"));

    public static final class_9139<class_2540, OpenItemPickerPacket> CODEC =
            class_9139.method_56438((val, buf) -> {}, buf -> new OpenItemPickerPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
