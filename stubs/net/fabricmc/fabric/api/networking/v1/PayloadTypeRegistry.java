// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each play payload, per direction;
// encodes a payload to bytes and decodes bytes back, as a connection does.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>("C2S");
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>("S2C");

    private final String side;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return S2C;
    }

    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.comp_2242(), codec) != null) {
            throw new IllegalArgumentException(side + " payload " + id.comp_2242() + " is already registered");
        }
        return new class_8710.class_9155<>(id, codec);
    }

    @SuppressWarnings("unchecked")
    private class_9139<class_9129, class_8710> codec(class_2960 id) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalStateException("Unregistered " + side + " payload " + id);
        return codec;
    }

    public byte[] encode(class_8710 payload) {
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec(payload.method_56479().comp_2242()).encode(buf, payload);
        return buf.toBytes();
    }

    public class_8710 decode(class_2960 id, byte[] bytes) {
        return codec(id).decode(new class_9129(Unpooled.wrappedBuffer(bytes)));
    }

    public void clear() {
        codecs.clear();
    }
}
