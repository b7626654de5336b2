/*
 * Carries one reward Choice under the death-race coin_flip_reward ID; write encodes it and the
 * buffer constructor decodes it.
 */
package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record CoinFlipRewardPacket(Choice choice) implements class_8710 {
    /**
     * Lists the three rewards a choice can name.
     */
    public enum Choice { FIVE_COINS, ONE_POINT, SWAP_INVENTORY_AND_LOCATION }

    public static final class_8710.class_9154<CoinFlipRewardPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "coin_flip_reward"));

    public static final class_9139<class_2540, CoinFlipRewardPacket> CODEC =
            class_9139.method_56438(CoinFlipRewardPacket::write, buf -> new CoinFlipRewardPacket(buf));

    public CoinFlipRewardPacket(class_2540 buf) {
        // Decodes against this enum with method_10818, the counterpart to method_10817 in write,
        // so both ends need the same Choice constants.
        this(buf.method_10818(Choice.class));
    }

    public void write(class_2540 buf) {
        buf.method_10817(choice);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
