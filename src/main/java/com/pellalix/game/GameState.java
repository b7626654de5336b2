/*
 * Phases a lobby can be in; new lobbies start in LOBBY.
 */
package com.pellalix.game;

public enum GameState {
    LOBBY,
    PLAYING,
    SWAPPING,
    ENDED
}
