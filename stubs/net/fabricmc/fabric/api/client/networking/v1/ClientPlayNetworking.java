// Stand-in for Fabric API's ClientPlayNetworking: sending to the server, and client receivers of server payloads.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_310.method_1551().toServer.accept(payload.method_56479().comp_2242(), PayloadTypeRegistry.playC2S().encode(payload));
    }

    /** The bytes of a payload the server sent to this client. */
    @SuppressWarnings("unchecked")
    public static void receive(class_2960 id, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(id, bytes);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler == null) throw new IllegalStateException("No client receiver for " + id);
        handler.receive(payload, new ClientContext(class_310.method_1551()));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Gives only the client; Fabric's context also offers the player and a response sender.
     */
    public interface Context {
        class_310 client();
    }

    private record ClientContext(class_310 client) implements Context {
    }
}
