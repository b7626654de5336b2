// Stand-in for Fabric API's ServerPlayNetworking: server receivers of client payloads, and sending to one player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        player.connection.accept(payload.method_56479().comp_2242(), PayloadTypeRegistry.playS2C().encode(payload));
    }

    /** The bytes of a payload that this player's client sent. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 id, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(id, bytes);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) {
            handler.receive(payload, new ServerContext(player));
        }
    }

    public static void clear() {
        RECEIVERS.clear();
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Gives only the player; Fabric's context also offers a response sender.
     */
    public interface Context {
        class_3222 player();
    }

    private record ServerContext(class_3222 player) implements Context {
    }
}
