/*
 * Carries a single CardType as a payload under the death-race ban_card ID; CODEC encodes it with
 * write and decodes it with the buffer constructor.
 */
package com.pellalix.network;

import com.pellalix.card.CardType;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record BanCardPacket(CardType cardType) implements class_8710 {
    public static final class_8710.class_9154<BanCardPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "ban_card"));

    public static final class_9139<class_2540, BanCardPacket> CODEC =
            class_9139.method_56438(BanCardPacket::write, buf -> new BanCardPacket(buf));

    public BanCardPacket(class_2540 buf) {
        // Decodes the card with method_10818 given CardType.class, the counterpart to method_10817
        // in write.
        this(buf.method_10818(CardType.class));
    }

    public void write(class_2540 buf) {
        buf.method_10817(cardType);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
