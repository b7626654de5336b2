/*
 * Gives one online player the start-of-game kit of five item stacks plus a chat notice; if the
 * player is not found, nothing happens.
 */
package com.pellalix.game;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Kit handed out at the start of each Death Race game.
 */
public class StarterPackGiver {

    public static void giveStarterPackToPlayer(UUID playerUuid, class_3218 world) {
        class_3222 player = world.method_8503().method_3760().method_14602(playerUuid);
        if (player == null) return;

        // Each stack is added to the player's inventory; the first holds 16 items and the others
        // one each.
        player.method_31548().method_7398(new class_1799(class_1802.field_8583, 16));
        player.method_31548().method_7398(new class_1799(class_1802.field_8387));
        player.method_31548().method_7398(new class_1799(class_1802.field_8528));
        player.method_31548().method_7398(new class_1799(class_1802.field_8776));
        player.method_31548().method_7398(new class_1799(class_1802.field_8062));

        player.method_7353(class_2561.method_43470("§6Game started! Starter pack received!"), false);
    }
}
