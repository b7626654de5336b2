/*
 * Carries one lobby Action under the death-race lobby_action ID; CODEC encodes it with write and
 * decodes it with the buffer constructor.
 */
package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record LobbyActionPacket(Action action) implements class_8710 {
    /**
     * Lists the actions a lobby request can name; write and the buffer constructor encode and
     * decode against this enum with method_10817 and method_10818.
     */
    public enum Action {
        JOIN, LEAVE, START,
        CYCLE_MODE, CYCLE_ROUND_TIME, CYCLE_POINTS_TO_WIN
    }

    public static final class_8710.class_9154<LobbyActionPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "lobby_action"));

    public static final class_9139<class_2540, LobbyActionPacket> CODEC =
            class_9139.method_56438(LobbyActionPacket::write, buf -> new LobbyActionPacket(buf));

    public LobbyActionPacket(class_2540 buf) {
        this(buf.method_10818(Action.class));
    }

    public void write(class_2540 buf) {
        buf.method_10817(action);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public Action getAction() {
        return action;
    }
}
