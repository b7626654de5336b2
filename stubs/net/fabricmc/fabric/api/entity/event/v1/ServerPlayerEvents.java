// Stand-in for Fabric API's ServerPlayerEvents: AFTER_RESPAWN runs once a dead player respawned.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    public static final Event<AfterRespawn> AFTER_RESPAWN = Event.global(listeners -> (oldPlayer, newPlayer, alive) ->
            listeners.forEach(l -> l.afterRespawn(oldPlayer, newPlayer, alive)));

    @FunctionalInterface
    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
