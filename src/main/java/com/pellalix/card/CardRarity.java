/*
 * Five card rarity tiers, each carrying a coin value from 1 to 5 and a 32-bit color constant.
 */
package com.pellalix.card;

public enum CardRarity {
    SIMPLE (1, 0xFF00FF00),
    FINE   (2, 0xFF0000FF),
    OK     (3, 0xFFFFFF00),
    GOOD   (4, 0xFFFF8800),
    OP     (5, 0xFFFF0000);

    public final int coins;
    public final int color;

    CardRarity(int coins, int color) {
        this.coins = coins;
        this.color = color;
    }
}
