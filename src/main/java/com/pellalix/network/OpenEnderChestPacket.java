package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Sent from client to open the player's ender chest.
 * The server opens the vanilla ender chest screen for the player.
 */
public record OpenEnderChestPacket() implements class_8710 {
    /**
     * The "death-race" namespace and path must match the client's ID, or the packet is not
     * recognised.
     */
    public static final class_8710.class_9154<OpenEnderChestPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("death-race", "open_ender_chest"));

    /**
     * The packet carries no data; its arrival alone is the request.
     */
    public static final class_9139<class_2540, OpenEnderChestPacket> CODEC =
            class_9139.method_56438((val, buf) -> {}, buf -> new OpenEnderChestPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
