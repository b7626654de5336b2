// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a connected player on the server.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.function.BiConsumer;

public class class_3222 extends class_1657 {
    public int permissionLevel;
    /** Carries an encoded payload (id, bytes) to this player's client. */
    public BiConsumer<class_2960, byte[]> connection = (id, bytes) -> { };

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }
}
