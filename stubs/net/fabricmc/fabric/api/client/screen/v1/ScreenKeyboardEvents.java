// Stand-in for Fabric API's ScreenKeyboardEvents: afterKeyPress per screen.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenKeyboardEvents {
    @SuppressWarnings("unchecked")
    public static Event<AfterKeyPress> afterKeyPress(class_437 screen) {
        return (Event<AfterKeyPress>) screen.fabricEvents.computeIfAbsent(AfterKeyPress.class, type ->
                new Event<AfterKeyPress>(listeners -> (s, key, scancode, modifiers) ->
                        listeners.forEach(l -> l.afterKeyPress(s, key, scancode, modifiers))));
    }

    @FunctionalInterface
    public interface AfterKeyPress {
        void afterKeyPress(class_437 screen, int key, int scancode, int modifiers);
    }
}
