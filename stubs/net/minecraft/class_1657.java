// Stand-in for Minecraft's PlayerEntity (class_1657): inventories, chat and containers.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import standin.Console;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final class_1730 enderChest = new class_1730();
    public class_1703 field_7512 = new class_1703();
    private int nextSyncId;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(profile.getId(), profile.getName(), world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1730 method_7274() {
        return enderChest;
    }

    /**
     * Prints the message to the console instead of delivering it to the player.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        Console.print(name, (overlay ? "action bar: " : "chat: ") + message.getString());
    }

    public OptionalInt method_17355(class_3908 factory) {
        int syncId = ++nextSyncId;
        class_1703 handler = factory.createMenu(syncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        Console.print(name, "container opened: " + factory.method_5476().getString() + " " + handler);
        return OptionalInt.of(syncId);
    }
}
