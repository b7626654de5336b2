/*
 * Carries one int slot as a payload whose ID is made from death-race and activate_power_up; CODEC
 * writes through write and reads through the buffer constructor.
 */
package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ActivatePowerUpPacket(int slot) implements class_8710 {
    public static final class_8710.class_9154<ActivatePowerUpPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "activate_power_up"));

    public static final class_9139<class_2540, ActivatePowerUpPacket> CODEC =
            class_9139.method_56438(ActivatePowerUpPacket::write, buf -> new ActivatePowerUpPacket(buf));

    /**
     * Reads the slot with readInt, so it must stay matched to what write puts in the buffer.
     */
    public ActivatePowerUpPacket(class_2540 buf) {
        this(buf.readInt());
    }

    public void write(class_2540 buf) {
        buf.method_53002(slot);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public int getSlot() {
        return slot;
    }
}
