package com.pellalix.powerup;

import java.util.Random;

/** The power-ups a player can hold in their tray. */
public enum PowerUpType {
    REVIVE,
    CANCEL,
    DRAW,
    COIN_FLIP;

    public static PowerUpType random(Random random) {
        return values()[random.nextInt(values().length)];
    }
}
