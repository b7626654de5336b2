// Stand-in for Fabric API's ScreenMouseEvents: allowMouseClick per screen; any listener returning false stops the click.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    @SuppressWarnings("unchecked")
    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return (Event<AllowMouseClick>) screen.fabricEvents.computeIfAbsent(AllowMouseClick.class, type ->
                new Event<AllowMouseClick>(listeners -> (s, mouseX, mouseY, button) ->
                        listeners.stream().allMatch(l -> l.allowMouseClick(s, mouseX, mouseY, button))));
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, double mouseX, double mouseY, int button);
    }
}
