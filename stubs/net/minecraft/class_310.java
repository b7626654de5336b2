// Stand-in for Minecraft's MinecraftClient (class_310): one game client, its world, player and open screen.
package net.minecraft;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import standin.Console;

public class class_310 {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_634 networkHandler = new class_634();
    private final class_1060 textureManager = new class_1060();
    private final class_898 entityRenderDispatcher = new class_898();
    /** Carries an encoded payload (id, bytes) to the server. */
    public final BiConsumer<class_2960, byte[]> toServer;

    public class_310(BiConsumer<class_2960, byte[]> toServer) {
        this.toServer = toServer;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * Unlike Minecraft's setScreen, the old screen's removed() is never called, and a null screen
     * with no world does not fall back to the title screen.
     */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        field_1755 = screen;
        if (screen == null) {
            if (old != null) Console.print(field_1724.name, "screen closed: " + old.field_22785.getString());
            return;
        }
        Console.print(field_1724.name, "screen opened: " + screen.field_22785.getString() + " (" + screen.getClass().getSimpleName() + ")");
        screen.method_25423(this, WIDTH, HEIGHT);
        ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, WIDTH, HEIGHT);
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_634 method_1562() {
        return networkHandler;
    }
}
