// Stand-in for Fabric API's ScreenEvents: AFTER_INIT for every screen, afterRender per screen.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = Event.global(listeners -> (client, screen, width, height) ->
            listeners.forEach(l -> l.afterInit(client, screen, width, height)));

    @SuppressWarnings("unchecked")
    public static Event<AfterRender> afterRender(class_437 screen) {
        return (Event<AfterRender>) screen.fabricEvents.computeIfAbsent(AfterRender.class, type ->
                new Event<AfterRender>(listeners -> (s, context, mouseX, mouseY, delta) ->
                        listeners.forEach(l -> l.afterRender(s, context, mouseX, mouseY, delta))));
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
