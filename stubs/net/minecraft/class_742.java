// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player as a client sees it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
