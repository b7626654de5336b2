// Stand-in for Minecraft's PacketByteBuf (class_2540): the mod's reads and writes over a netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Wraps a ByteBuf instead of being one; Minecraft's PacketByteBuf extends ByteBuf and delegates to
 * its parent.
 */
public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public byte[] toBytes() {
        return ByteBufUtil.getBytes(parent);
    }

    public boolean readBoolean() {
        return parent.readBoolean();
    }

    public int readInt() {
        return parent.readInt();
    }

    public long readLong() {
        return parent.readLong();
    }

    public class_2540 method_52964(boolean value) {
        parent.writeBoolean(value);
        return this;
    }

    public class_2540 method_53002(int value) {
        parent.writeInt(value);
        return this;
    }

    public class_2540 method_52974(long value) {
        parent.writeLong(value);
        return this;
    }

    /** writeVarInt: 7 bits a byte, low bits first. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            parent.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        parent.writeByte(value);
        return this;
    }

    /** readVarInt. */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 28) throw new IllegalStateException("VarInt too big");
            byte b = parent.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public UUID method_10790() {
        return new UUID(parent.readLong(), parent.readLong());
    }

    public class_2540 method_10797(UUID uuid) {
        parent.writeLong(uuid.getMostSignificantBits());
        parent.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public String method_19772() {
        int length = method_10816();
        if (length < 0 || length > parent.readableBytes()) throw new IllegalStateException("Bad string length " + length);
        String value = parent.toString(parent.readerIndex(), length, StandardCharsets.UTF_8);
        parent.skipBytes(length);
        return value;
    }

    /**
     * No length limit is enforced here, while Minecraft rejects strings longer than 32767
     * characters.
     */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        parent.writeBytes(bytes);
        return this;
    }

    public class_2540 method_10817(Enum<?> value) {
        return method_10804(value.ordinal());
    }

    public <T extends Enum<T>> T method_10818(Class<T> type) {
        return type.getEnumConstants()[method_10816()];
    }
}
