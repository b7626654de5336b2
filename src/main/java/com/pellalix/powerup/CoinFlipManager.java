/*
 * Runs a coin-flip power-up as a three-step exchange with the client: beginFlip marks the player
 * as waiting for a guess and sends a prompt packet, handleGuess resolves the flip and sends the
 * result, and handleReward applies the chosen prize. Three static UUID collections carry the
 * player from step to step, and each handler acts only if the step before left the player in the
 * matching collection. inProgress covers the span from a won guess until its reward is handled,
 * and PowerUpManager reads it through isInProgress to refuse new activations.
 */
package com.pellalix.powerup;

import com.pellalix.game.DeathRaceGameData;
import com.pellalix.game.GameState;
import com.pellalix.game.Lobby;
import com.pellalix.game.PlayerData;
import com.pellalix.game.ServerGameHandler;
import com.pellalix.network.CoinFlipPromptPacket;
import com.pellalix.network.CoinFlipResultPacket;
import com.pellalix.network.CoinFlipRewardPacket;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Owns the lifecycle of a coin-flip power-up: flip, check the guess,
 * and—if won—grant and apply one of three rewards.
 */
public class CoinFlipManager {
    private static final Random RANDOM = new Random();
    /**
     * Only the keys matter, since the stored value is always Boolean.TRUE; membership means the
     * player won a flip and may claim one reward.
     */
    private static final Map<UUID, Boolean> awaitingReward = new HashMap<>();
    // Players who activated a coin flip and have not yet made their guess.
    private static final Set<UUID> awaitingGuess = new HashSet<>();
    // Guard against re-entrant activation between the guess and the
    // reward step.
    private static final Set<UUID> inProgress = new HashSet<>();

    public static boolean isInProgress(UUID playerUuid) {
        return inProgress.contains(playerUuid);
    }

    /**
     * Drops the player from every stage at once, so a guess or reward packet that arrives later is
     * ignored by the handlers' early returns.
     */
    public static void clear(UUID playerUuid) {
        inProgress.remove(playerUuid);
        awaitingReward.remove(playerUuid);
        awaitingGuess.remove(playerUuid);
    }

    public static void beginFlip(class_3222 player) {
        awaitingGuess.add(player.method_5667());
        ServerPlayNetworking.send(player, new CoinFlipPromptPacket());
    }

    public static void handleGuess(class_3222 player, boolean guessedHeads) {
        UUID uuid = player.method_5667();
        // Set.remove returns false when the player was not waiting, so a duplicate or unprompted
        // guess does nothing, and each prompt can be answered once.
        if (!awaitingGuess.remove(uuid)) return;
        inProgress.add(uuid);

        // A win needs the guess to match the random side, e.g. guessing heads (true) against a
        // tails landing (false) gives won = false.
        boolean landedHeads = RANDOM.nextBoolean();
        boolean won = (guessedHeads == landedHeads);

        ServerPlayNetworking.send(player, new CoinFlipResultPacket(guessedHeads, landedHeads, won));

        // On a win the player stays in inProgress until handleReward runs; on a loss they leave it
        // at once and may activate another power-up.
        if (won) {
            awaitingReward.put(uuid, Boolean.TRUE);
            player.method_7353(class_2561.method_43470("§6Heads up - er, you got it! Pick your reward."), false);
        } else {
            inProgress.remove(uuid);
            player.method_7353(class_2561.method_43470("§7Wrong call - better luck next flip."), false);
        }
    }

    public static void handleReward(class_3222 player, CoinFlipRewardPacket.Choice choice) {
        UUID uuid = player.method_5667();
        if (!awaitingReward.containsKey(uuid)) return;
        // The reward entry and the inProgress guard are removed before the lobby checks below, so
        // a reward claimed outside a running game is used up with no effect.
        awaitingReward.remove(uuid);
        inProgress.remove(uuid);

        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || lobby.getState() != GameState.PLAYING || !lobby.hasPlayer(uuid)) return;
        if (!(player.method_37908() instanceof class_3218 world)) return;

        switch (choice) {
            case FIVE_COINS -> giveCoins(player);
            case ONE_POINT -> givePoint(player, world);
            case SWAP_INVENTORY_AND_LOCATION -> swapWithOpponent(player, world, lobby);
        }
    }

    private static void giveCoins(class_3222 player) {
        PlayerData data = DeathRaceGameData.getOrCreatePlayerData(player.method_5667());
        data.addCoins(5);
        player.method_7353(class_2561.method_43470("§6+5 coins!"), false);
        PowerUpManager.syncToClient(player, data);
    }

    private static void givePoint(class_3222 player, class_3218 world) {
        ServerGameHandler.adjustScore(player.method_5667(), 1, world);
        player.method_7353(class_2561.method_43470("§a+1 point!"), false);
    }

    private static void swapWithOpponent(class_3222 player, class_3218 world, Lobby lobby) {
        // The partner comes from ServerGameHandler, not the lobby; a null partner, or one whose
        // UUID finds no server player, ends with a message and no swap.
        UUID opponentUuid = ServerGameHandler.getSwapPartner(player.method_5667());
        if (opponentUuid == null) {
            player.method_7353(class_2561.method_43470("§cNo opponent to swap with right now."), false);
            return;
        }
        class_3222 opponent = world.method_8503().method_3760().method_14602(opponentUuid);
        if (opponent == null) {
            player.method_7353(class_2561.method_43470("§cYour opponent isn't online right now."), false);
            return;
        }
        swapInventories(player, opponent);
        swapPositions(player, opponent, world);

        player.method_7353(class_2561.method_43470("§dSwapped inventories and locations with " + opponent.method_5477().getString() + "!"), false);
        opponent.method_7353(class_2561.method_43470("§d" + player.method_5477().getString() + "'s coin flip swapped you with them!"), false);
    }

    private static void swapInventories(class_3222 first, class_3222 second) {
        class_1661 invA = first.method_31548();
        class_1661 invB = second.method_31548();
        // Looping to the larger size reaches every slot of both inventories, and each index reads
        // both stacks before writing either, so no stack is lost mid-swap.
        int size = Math.max(invA.method_5439(), invB.method_5439());
        for (int i = 0; i < size; i++) {
            class_1799 stackA = invA.method_5438(i);
            class_1799 stackB = invB.method_5438(i);
            invA.method_5447(i, stackB);
            invB.method_5447(i, stackA);
        }
        // The selected slot index is exchanged too, so each player ends up holding what was in the
        // other's selected slot.
        int selectedA = invA.field_7545;
        invA.field_7545 = invB.field_7545;
        invB.field_7545 = selectedA;
        invA.method_5431();
        invB.method_5431();
        first.field_7512.method_7623();
        second.field_7512.method_7623();
    }

    private static void swapPositions(class_3222 first, class_3222 second, class_3218 world) {
        // All coordinates and both rotations are read before anyone moves, because the first move
        // changes where first is. Each player keeps their own rotation: A at (10, 64, -5) facing
        // 90 and B at (0, 70, 3) facing 180 end with A at (0, 70, 3) facing 90 and B at (10, 64,
        // -5) facing 180.
        double ax = first.method_23317(), ay = first.method_23318(), az = first.method_23321();
        float aYaw = first.method_36454(), aPitch = first.method_36455();
        double bx = second.method_23317(), by = second.method_23318(), bz = second.method_23321();
        float bYaw = second.method_36454(), bPitch = second.method_36455();

        // first goes to second's world and second to the world taken from player in handleReward,
        // so the swap also works between worlds.
        first.method_14251((class_3218) second.method_37908(), bx, by, bz, aYaw, aPitch);
        second.method_14251(world, ax, ay, az, bYaw, bPitch);
    }
}
