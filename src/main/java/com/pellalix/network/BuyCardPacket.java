/*
 * Carries a CardType and a target player string under the death-race buy_card ID; CODEC pairs
 * write with the buffer constructor, which must read the two values in the order they were
 * written.
 */
package com.pellalix.network;

import com.pellalix.card.CardType;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record BuyCardPacket(CardType cardType, String targetPlayer) implements class_8710 {
    public static final class_8710.class_9154<BuyCardPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "buy_card"));

    public static final class_9139<class_2540, BuyCardPacket> CODEC =
            class_9139.method_56438(BuyCardPacket::write, buf -> new BuyCardPacket(buf));

    public BuyCardPacket(class_2540 buf) {
        // Reads the card first and then the string, matching write; Java evaluates these arguments
        // left to right, which keeps that order.
        this(buf.method_10818(CardType.class), buf.method_19772());
    }

    public void write(class_2540 buf) {
        buf.method_10817(cardType);
        buf.method_10814(targetPlayer);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public CardType getCardType() {
        return cardType;
    }

    public String getTargetPlayer() {
        return targetPlayer;
    }
}
