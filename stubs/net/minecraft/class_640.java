// Stand-in for Minecraft's PlayerListEntry (class_640): a listed player's profile and skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private final class_8685 skinTextures =
            new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"));

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() {
        return profile;
    }

    public class_8685 method_52810() {
        return skinTextures;
    }
}
