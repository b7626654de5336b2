/*
 * Carries a player's power-up slots and the armed power-up from server to client. The encoding
 * writes a slot count, then each slot, then the armed type. Each entry is a presence flag followed
 * by the enum only when it is non-null, so empty slots and "nothing armed" both come through as
 * null.
 */
package com.pellalix.network;

import com.pellalix.powerup.PowerUpType;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record PowerUpSyncPacket(
        PowerUpType[] powerUps,
        PowerUpType armedPowerUp   // server-side arm state — null if none armed
) implements class_8710 {

    public static final class_8710.class_9154<PowerUpSyncPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("death-race", "power_up_sync"));

    public static final class_9139<class_2540, PowerUpSyncPacket> CODEC =
            class_9139.method_56438((val, buf) -> val.write(buf), buf -> new PowerUpSyncPacket(buf));

    /**
     * The argument order fixes the read order: all the slots first, then the armed type.
     */
    public PowerUpSyncPacket(class_2540 buf) {
        this(readPowerUps(buf), readNullableType(buf));
    }

    /**
     * Reads in the same order write produces. For example, slots {CANCEL, null} with nothing armed
     * encode as int 2, true, CANCEL, false, then false for the armed entry.
     */
    private static PowerUpType[] readPowerUps(class_2540 buf) {
        int size = buf.readInt();
        PowerUpType[] arr = new PowerUpType[size];
        for (int i = 0; i < size; i++) {
            arr[i] = readNullableType(buf);
        }
        return arr;
    }

    private static PowerUpType readNullableType(class_2540 buf) {
        boolean present = buf.readBoolean();
        return present ? buf.method_10818(PowerUpType.class) : null;
    }

    private static void writeNullableType(class_2540 buf, PowerUpType type) {
        boolean present = type != null;
        buf.method_52964(present);
        if (present) buf.method_10817(type);
    }

    public void write(class_2540 buf) {
        buf.method_53002(powerUps.length);
        for (PowerUpType powerUp : powerUps) {
            writeNullableType(buf, powerUp);
        }
        writeNullableType(buf, armedPowerUp);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

    public PowerUpType[] getPowerUps() { return powerUps; }

    /** Returns the power-up currently armed server-side, or null. */
    public PowerUpType getArmedPowerUp() { return armedPowerUp; }

    /** True if the cancel power-up is currently armed on the server for this player. */
    public boolean isCancelArmed() { return armedPowerUp == PowerUpType.CANCEL; }
}
