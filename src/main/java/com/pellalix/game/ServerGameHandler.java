/*
 * Drives the server side of a Death Race game. Each server tick it asks the current lobby whether
 * to swap, and if so pairs players, trades their positions and records the pairs in a shared map.
 * A death looks up the dead player's partner in that map and gives the partner coins and a point,
 * which runs the win check. Reaching the target ends the game, announces the winner and resets
 * lobby players for the next game, while lobby state is pushed to clients after each change and
 * periodically.
 */
package com.pellalix.game;

import com.pellalix.powerup.CoinFlipManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Server-side Death Race tick handler: position swaps and the win check.
 */
public class ServerGameHandler {

    /** UUID -> partner UUID from the most recent swap. */
    private static final Map<UUID, UUID> swappedPairs = new HashMap<>();

    /**
     * Returns null if the player was not paired in the latest swap or the pair was already used up
     * by a death.
     */
    public static UUID getSwapPartner(UUID playerUuid) {
        return swappedPairs.get(playerUuid);
    }

    public static void register() {
        // The swap check sits inside the per-world loop, so the world passed to performSwap is
        // whichever world is being visited.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 world : server.method_3738()) {
                Lobby lobby = DeathRaceGameData.getCurrentLobby();
                if (lobby != null && lobby.getState() == GameState.PLAYING) {
                    if (lobby.shouldSwap()) {
                        performSwap(lobby, world);
                    }
                }
            }
            // This sync runs whether or not a swap happened; only ticks where the counter is a
            // multiple of 20 sync, e.g. 40 does and 41 does not.
            if (server.method_3780() % 20 == 0) {
                GameSyncManager.syncLobby(server);
            }
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            Lobby lobby = DeathRaceGameData.getCurrentLobby();
            if (lobby != null && lobby.getState() == GameState.PLAYING
                    && lobby.hasPlayer(newPlayer.method_5667())) {
                teleportToRoundStart(newPlayer, lobby);
            }
        });
    }

    /** Teleports a player back to their captured round-start position. */
    private static void teleportToRoundStart(class_3222 player, Lobby lobby) {
        Lobby.PlayerPosition pos = lobby.getPlayerPosition(player.method_5667());
        if (pos == null) return;
        if (player.method_37908() instanceof class_3218 world) {
            player.method_14251(world, pos.x(), pos.y(), pos.z(), pos.yaw(), pos.pitch());
        }
    }

    private static void performSwap(Lobby lobby, class_3218 world) {
        // Clearing the map first means pairs from an earlier swap in which nobody died can no
        // longer award points.
        List<UUID> players = new ArrayList<>(lobby.getPlayers());
        swappedPairs.clear();

        // With zero or one player nothing is swapped, but the swap timer still restarts and
        // clients are synced.
        if (players.size() < 2) {
            lobby.updateLastSwapTime();
            GameSyncManager.syncLobby(world.method_8503());
            return;
        }

        // Pair up in list order: [A,B], [C,D], etc.
        for (int i = 0; i < players.size() - 1; i += 2) {
            UUID player1 = players.get(i);
            UUID player2 = players.get(i + 1);

            // Both directions are stored so either death finds the other; this happens before the
            // online check, so a pair is recorded even when one side is not found.
            swappedPairs.put(player1, player2);
            swappedPairs.put(player2, player1);

            class_3222 entity1 = world.method_8503().method_3760().method_14602(player1);
            class_3222 entity2 = world.method_8503().method_3760().method_14602(player2);
            if (entity1 == null || entity2 == null) continue;

            // Both positions are read before either teleport; otherwise entity2 would be sent to
            // where entity1 had just landed.
            double x1 = entity1.method_23317(), y1 = entity1.method_23318(), z1 = entity1.method_23321();
            double x2 = entity2.method_23317(), y2 = entity2.method_23318(), z2 = entity2.method_23321();

            // Each player is moved into the other's world as well, so players in different worlds
            // still trade places, each keeping its own facing.
            class_3218 world1 = (class_3218) entity1.method_37908(), world2 = (class_3218) entity2.method_37908();
            entity1.method_14251(world2, x2, y2, z2, entity1.method_36454(), entity1.method_36455());
            entity2.method_14251(world1, x1, y1, z1, entity2.method_36454(), entity2.method_36455());

            entity1.method_7353(class_2561.method_43470("§6Swapped positions with " + entity2.method_5477().getString()), false);
            entity2.method_7353(class_2561.method_43470("§6Swapped positions with " + entity1.method_5477().getString()), false);
        }

        lobby.updateLastSwapTime();
        GameSyncManager.syncLobby(world.method_8503());
    }

    public static void handlePlayerDeath(class_3222 deadPlayer, class_3218 world) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || lobby.getState() != GameState.PLAYING) return;

        UUID deadUuid = deadPlayer.method_5667();
        UUID swappedWith = swappedPairs.get(deadUuid);

        // Without a swap partner, only a lone lobby player gets the point.
        boolean soloFallback = false;
        // A lobby of exactly one player has no partner, so that player's own death scores for
        // themselves; any other unpaired death scores nothing.
        if (swappedWith == null) {
            if (lobby.getPlayerCount() == 1 && lobby.hasPlayer(deadUuid)) {
                swappedWith = deadUuid;
                soloFallback = true;
            } else {
                return;
            }
        }

        awardPoint(swappedWith, world);
        lobby.updateLastSwapTime();
        if (!soloFallback) {
            // One point per swap: the pair ends with this death.
            swappedPairs.remove(deadUuid);
            swappedPairs.remove(swappedWith);
            // The surviving partner goes back to their round-start position, as the dead player
            // does on respawn.
            class_3222 survivor = world.method_8503().method_3760().method_14602(swappedWith);
            if (survivor != null) teleportToRoundStart(survivor, lobby);
        }

        GameSyncManager.syncLobby(world.method_8503());
    }

    private static void awardPoint(UUID winnerUuid, class_3218 world) {
        PlayerData winnerData = DeathRaceGameData.getPlayerData(winnerUuid);
        if (winnerData == null) return;

        // +3 coins and +1 point for surviving the swap.
        winnerData.addCoins(3);
        winnerData.addScore(1);

        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        // Preset index 2 is used only when there is no lobby; here it only fills in the chat
        // message.
        int pointsToWin = lobby != null ? lobby.getPointsToWin() : Lobby.POINTS_TO_WIN_PRESETS[2];

        class_3222 winner = world.method_8503().method_3760().method_14602(winnerUuid);
        if (winner != null) {
            winner.method_7353(class_2561.method_43470("§a+1 point §7(now " + winnerData.getScore() + "/" + pointsToWin
                    + ") §6+3 coins for surviving the swap!"), false);
        }

        GameSyncManager.syncLobby(world.method_8503());

        // Runs after the sync, so clients get the new score before any end-of-game reset.
        checkWinCondition(winnerUuid, winnerData, world);
    }

    /** Grants (+) or strips (-) points from a player. */
    public static void adjustScore(UUID playerUuid, int delta, class_3218 world) {
        PlayerData data = DeathRaceGameData.getPlayerData(playerUuid);
        if (data == null) return;
        // addScore clamps at zero: a score of 1 with delta -3 becomes 0, not -2.
        data.addScore(delta);
        GameSyncManager.syncLobby(world.method_8503());
        checkWinCondition(playerUuid, data, world);
    }

    /** Shared: does this player's current score meet the lobby's win target? */
    public static void checkWinCondition(UUID winnerUuid, PlayerData winnerData, class_3218 world) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        int pointsToWin = lobby != null ? lobby.getPointsToWin() : Lobby.POINTS_TO_WIN_PRESETS[2];

        // The score test comes first; a missing or non-PLAYING lobby, or a winner no longer in it,
        // leaves everything unchanged, so a repeated check after the game ended does nothing.
        if (winnerData.getScore() >= pointsToWin) {
            if (lobby == null || lobby.getState() != GameState.PLAYING) return;
            if (!lobby.hasPlayer(winnerUuid)) return;

            lobby.setState(GameState.ENDED);

            // An offline winner is named by the first 8 characters of their UUID string.
            String winnerName = winnerUuid.toString().substring(0, 8);
            class_3222 winnerEntity = world.method_8503().method_3760().method_14602(winnerUuid);
            if (winnerEntity != null) winnerName = winnerEntity.method_5477().getString();

            DeathRaceGameData.announceWin(winnerUuid, winnerName);
            // The announcement just recorded is read back to get its id for the client broadcast.
            DeathRaceGameData.WinAnnouncement win = DeathRaceGameData.getLastWin();

            for (UUID uuid : lobby.getPlayers()) {
                class_3222 player = world.method_8503().method_3760().method_14602(uuid);
                if (player != null) {
                    player.method_7353(class_2561.method_43470("§6§l" + winnerName + " wins with " + pointsToWin + " points!"), false);
                }
            }

            GameSyncManager.announceWin(lobby, win.id(), win.winnerUuid(), win.winnerName(), world.method_8503());

            // The reset comes before the final sync, so clients receive cleared scores and the
            // LOBBY state.
            resetForNextGame(lobby);
            GameSyncManager.syncLobby(world.method_8503());
        }
    }

    /**
     * Clears per-game data for each player still in the lobby: score, coins, cards, the
     * starter-pack flag and the armed power-up. Players with no PlayerData are skipped for that
     * part, but their coin flips are still cleared.
     */
    private static void resetForNextGame(Lobby lobby) {
        swappedPairs.clear();
        for (UUID uuid : lobby.getPlayers()) {
            PlayerData data = DeathRaceGameData.getPlayerData(uuid);
            if (data != null) {
                data.resetScore();
                data.resetCoins();
                data.clearCards();
                data.setReceivedStarterPack(false);
                data.setArmedPowerUp(null);
            }
            CoinFlipManager.clear(uuid);
        }
        // Banned cards are reset for each game.
        lobby.clearBannedCards();
        lobby.updateLastSwapTime();
        lobby.setState(GameState.LOBBY);
    }

    public static void clearSwapPairs() {
        swappedPairs.clear();
    }
}
