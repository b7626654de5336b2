package com.pellalix;

import com.pellalix.game.DeathRaceGameData;
import com.pellalix.game.PlayerData;
import com.pellalix.game.ServerGameHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_3222;
import standin.StandInGame;

/** A fresh stand-in game with the mod loaded, driven by console lines; the mod's statics start clean. */
final class Game {
    /**
     * These x y pairs are click coordinates on the LobbyScreen, so moving a button on that screen
     * means changing its pair here.
     */
    static final String JOIN = "160 260", LEAVE = "265 260", ROUND_TIME = "160 170", POINTS = "330 170",
            BAN_CARDS = "300 200", MODE = "200 290", START = "320 290";

    final StandInGame game;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Game(String... players) throws Exception {
        // The mod's statics outlive a test, so lobbies, player data and swap pairs from an earlier
        // game would otherwise leak into this one.
        DeathRaceGameData.clear();
        ServerGameHandler.clearSwapPairs();
        game = new StandInGame(new PrintStream(out, true, StandardCharsets.UTF_8));
        for (String name : players) run("join " + name);
    }

    /** Runs the lines and returns what they printed. */
    String run(String... lines) {
        // Reset first so each call returns only the output of its own lines.
        out.reset();
        for (String line : lines) game.run(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Clicks a lobby button of the player's LobbyScreen (key G). */
    String lobby(String name, String button) {
        return run("key " + name + " G", "click " + name + " " + button);
    }

    /** All players join the lobby, then the first starts the game. */
    Game started(String... names) {
        for (String name : names) lobby(name, JOIN);
        lobby(names[0], START);
        return this;
    }

    /** What was printed since the last run, including by direct calls after it. */
    String printed() {
        return out.toString(StandardCharsets.UTF_8);
    }

    class_3222 player(String name) {
        return game.player(name);
    }

    PlayerData data(String name) {
        return DeathRaceGameData.getPlayerData(player(name).method_5667());
    }

    /** The card at index i of the open shop's (or ban screen's) current tab. */
    static String card(int i) {
        // Cards sit 70 apart in one row: card(0) at x 98, card(2) at x 238.
        return (98 + 70 * i) + " 140";
    }

    /** Tab i of the shop or ban screen. */
    static String tab(int i) {
        // Tabs sit 102 apart: tab(0) at x 115, tab(2) at x 319.
        return (115 + 102 * i) + " 80";
    }

    /** Slot i of the power-up bar over the inventory screen. */
    static String powerUpSlot(int i) {
        return (265 + 20 * i) + " 20";
    }
}
