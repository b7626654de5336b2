package com.pellalix.game;

/** The rules a lobby plays by; cycled from the lobby screen. */
public enum GameMode {
    NORMAL("Normal"),
    CARD_PARADISE("Card Paradise");

    public final String displayName;

    GameMode(String displayName) {
        this.displayName = displayName;
    }

    public GameMode next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
