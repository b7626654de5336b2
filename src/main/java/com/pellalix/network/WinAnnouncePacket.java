/*
 * Defines the server-to-client payload that announces a match winner as a long id, the winner's
 * UUID and the winner's name.
 */
package com.pellalix.network;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Sent server → client when a player wins the match.
 */
public record WinAnnouncePacket(long winId, UUID winnerUuid, String winnerName) implements class_8710 {

    public static final class_8710.class_9154<WinAnnouncePacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("death-race", "win_announce"));
    public static final class_9139<class_2540, WinAnnouncePacket> CODEC =
            class_9139.method_56438((value, buf) -> value.write(buf), buf -> new WinAnnouncePacket(buf));

    /**
     * Fields are read as long, UUID and string, matching write's order exactly; changing one side
     * without the other would misread every later field.
     */
    public WinAnnouncePacket(class_2540 buf) {
        this(buf.readLong(), buf.method_10790(), buf.method_19772());
    }

    public void write(class_2540 buf) {
        buf.method_52974(winId);
        buf.method_10797(winnerUuid);
        buf.method_10814(winnerName);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
