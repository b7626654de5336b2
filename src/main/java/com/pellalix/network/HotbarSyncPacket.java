package com.pellalix.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Carries both players' hotbars and the opponent's name.
 *
 * <p>Hotbars are read back as nine slots each, in slot order 0-8. Fields:
 * <ul>
 *   <li>{@code myHotbar}       -- recipient's own hotbar</li>
 *   <li>{@code opponentHotbar} -- the other player's hotbar</li>
 *   <li>{@code opponentName}   -- name of the other player</li>
 * </ul>
 */
public record HotbarSyncPacket(
        List<class_1799> myHotbar,
        List<class_1799> opponentHotbar,
        String opponentName
) implements class_8710 {
    public static final class_8710.class_9154<HotbarSyncPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "hotbar_sync"));

    public static final class_9139<class_9129, HotbarSyncPacket> CODEC =
            class_9139.method_56438(HotbarSyncPacket::write, buf -> new HotbarSyncPacket(buf));

    public HotbarSyncPacket(class_9129 buf) {
        this(readHotbar(buf), readHotbar(buf), buf.method_19772());
    }

    /**
     * Always reads exactly nine stacks, whatever was written.
     */
    private static List<class_1799> readHotbar(class_9129 buf) {
        List<class_1799> list = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            list.add(class_1799.field_49268.decode(buf));
        }
        return list;
    }

    /**
     * Each list must hold exactly nine stacks. If myHotbar held eight, the reader would take the
     * first opponent stack as slot 8, and every later read, including opponentName, would be
     * shifted.
     */
    public void write(class_9129 buf) {
        for (class_1799 stack : myHotbar) {
            class_1799.field_49268.encode(buf, stack);
        }
        for (class_1799 stack : opponentHotbar) {
            class_1799.field_49268.encode(buf, stack);
        }
        buf.method_10814(opponentName);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
