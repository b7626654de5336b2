/*
 * Hands out and spends power-ups stored in each player's PlayerData. onCardCast grants a random
 * PowerUpType to every lobby player other than the caster, or to the caster when alone, and each
 * stored grant is followed by a sync packet carrying the player's power-ups and armed state.
 * activatePowerUp checks the player, frees the chosen slot and dispatches by type: Revive and
 * Cancel set an armed power-up on a PlayerData, Draw plays a random card at once, and Coin Flip
 * hands over to CoinFlipManager.
 */
package com.pellalix.powerup;

import com.pellalix.card.CardExecutor;
import com.pellalix.card.CardType;
import com.pellalix.card.GameCard;
import com.pellalix.game.DeathRaceGameData;
import com.pellalix.game.Lobby;
import com.pellalix.game.PlayerData;
import com.pellalix.network.PowerUpSyncPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Rolls power-ups when cards are played and applies their effects when
 * activated.
 */
public class PowerUpManager {
    /**
     * Shared by power-up rolls and Draw's card pick.
     */
    private static final Random RANDOM = new Random();

    /** Grants a power-up to every other player in the lobby when a card is cast. */
    public static void onCardCast(CardType cardType, class_3222 caster, class_3218 world, Lobby lobby) {
        // Players are compared by UUID, so when the caster is the lobby's only member this list
        // stays empty.
        List<UUID> others = new ArrayList<>();
        for (UUID uuid : lobby.getPlayers()) {
            if (!uuid.equals(caster.method_5667())) {
                others.add(uuid);
            }
        }
        if (others.isEmpty()) {
            // No other players: the caster gets the power-up instead.
            grantPowerUp(caster.method_5667(), world);
            return;
        }
        for (UUID uuid : others) {
            grantPowerUp(uuid, world);
        }
    }

    private static void grantPowerUp(UUID targetUuid, class_3218 world) {
        // Players without PlayerData get nothing. An offline target, a null from the server's
        // lookup, still gets the power-up in its data; only the message and sync are skipped,
        // since syncToClient ignores a null player.
        PlayerData data = DeathRaceGameData.getPlayerData(targetUuid);
        if (data == null) return;
        class_3222 target = world.method_8503().method_3760().method_14602(targetUuid);
        PowerUpType type = PowerUpType.random(RANDOM);
        int slot = data.addPowerUp(type);
        // A -1 from addPowerUp means nothing was stored, and then nothing is announced or synced.
        if (slot == -1) return;
        if (target != null) {
            target.method_7353(class_2561.method_43470("§dYou received a power-up: " + displayName(type) + "!"), false);
        }
        syncToClient(target, data);
    }

    /**
     * Executes the power-up held in the given slot on behalf of the
     * clicking player. Returns true if activation succeeded.
     */
    public static boolean activatePowerUp(class_3222 player, int slot) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        // Every early false return leaves the slot untouched, so a refused activation keeps the
        // power-up.
        if (lobby == null || !lobby.hasPlayer(player.method_5667())) return false;

        PlayerData data = DeathRaceGameData.getPlayerData(player.method_5667());
        if (data == null) return false;

        // This also refuses a player whose won coin flip is still waiting for its reward choice,
        // through CoinFlipManager.isInProgress.
        if (data.hasArmedPowerUp() || CoinFlipManager.isInProgress(player.method_5667())) {
            player.method_7353(class_2561.method_43470("§cYou already have a power-up active!"), false);
            return false;
        }

        PowerUpType type = data.getPowerUp(slot);
        // An empty slot gives null and a silent false.
        if (type == null) return false;

        class_3218 world = world(player);

        // Cancel's lock check looks at the opponent's armed state, so it
        // has to happen before we clear this player's slot and arm.
        if (type == PowerUpType.CANCEL && world != null) {
            class_3222 opponent = findOpponent(player, lobby, world);
            if (opponent != null) {
                PlayerData opponentData = DeathRaceGameData.getPlayerData(opponent.method_5667());
                if (opponentData != null && opponentData.hasArmedPowerUp()) {
                    player.method_7353(class_2561.method_43470("§cYour opponent already has a power-up armed against them - try again later!"), false);
                    return false;
                }
            }
        }

        // The slot is cleared before dispatch, so every type uses up its slot here, and the method
        // returns true once the dispatch and sync are done.
        data.clearPowerUpSlot(slot);

        switch (type) {
            case REVIVE -> activateRevive(player, data);
            case CANCEL -> activateCancel(player, lobby, world, data);
            case DRAW -> activateDraw(player, lobby, world);
            case COIN_FLIP -> CoinFlipManager.beginFlip(player);
        }
        syncToClient(player, data);
        return true;
    }

    private static void activateRevive(class_3222 player, PlayerData data) {
        data.setArmedPowerUp(PowerUpType.REVIVE);
        player.method_7353(class_2561.method_43470("§aRevive armed! You'll survive your next fatal hit."), false);
    }

    private static void activateCancel(class_3222 player, Lobby lobby, class_3218 world, PlayerData data) {
        // With no online opponent, Cancel arms on the caster's own data; otherwise it arms on the
        // first online opponent found, whose client is then synced, and the caster's armed state
        // is left unchanged.
        class_3222 opponent = world != null ? findOpponent(player, lobby, world) : null;
        if (opponent == null) {
            data.setArmedPowerUp(PowerUpType.CANCEL);
            player.method_7353(class_2561.method_43470("§bCancel armed! (No opponent in the lobby, so it'll cancel your own next card instead.)"), false);
        } else {
            PlayerData opponentData = DeathRaceGameData.getPlayerData(opponent.method_5667());
            if (opponentData != null) {
                opponentData.setArmedPowerUp(PowerUpType.CANCEL);
                syncToClient(opponent, opponentData);
            }
            player.method_7353(class_2561.method_43470("§bCancel armed! " + opponent.method_5477().getString() + "'s next card will be cancelled."), false);
        }
    }

    private static void activateDraw(class_3222 player, Lobby lobby, class_3218 world) {
        if (world == null) return;
        // Picks evenly among all CardType constants, e.g. if there were 8 types, nextInt(8)
        // returning 3 would pick values()[3].
        CardType drawn = CardType.values()[RANDOM.nextInt(CardType.values().length)];
        player.method_7353(class_2561.method_43470("§dDraw activated! Playing: " + drawn.displayName), false);
        // Also add the drawn card to the player's hand.
        PlayerData casterData = DeathRaceGameData.getPlayerData(player.method_5667());
        if (casterData != null) {
            casterData.addCard(new GameCard(drawn));
        }
        // The drawn card is played at once through CardExecutor with this player as caster,
        // besides being added to their hand.
        CardExecutor.executeCard(drawn, player, world, lobby);
    }

    private static class_3218 world(class_3222 player) {
        // Casts the player's world to class_3218; a null world passes the cast as null, which
        // Cancel and Draw check for.
        return (class_3218) player.method_37908();
    }

    public static class_3222 findOpponent(class_3222 player, Lobby lobby, class_3218 world) {
        // Returns the first lobby member, in getPlayers order and other than this player, who
        // resolves to an online server player; offline members are skipped and null means none was
        // found.
        for (UUID uuid : lobby.getPlayers()) {
            if (!uuid.equals(player.method_5667())) {
                class_3222 candidate = world.method_8503().method_3760().method_14602(uuid);
                if (candidate != null) return candidate;
            }
        }
        return null;
    }

    public static String displayName(PowerUpType type) {
        // As a switch expression over the enum it must cover every PowerUpType constant, so a new
        // constant needs a new case here to compile.
        return switch (type) {
            case REVIVE -> "Revive";
            case CANCEL -> "Cancel";
            case DRAW -> "Draw";
            case COIN_FLIP -> "Coin Flip";
        };
    }

    public static void syncToClient(class_3222 player, PlayerData data) {
        // A null player, such as an offline grant target, makes this a no-op.
        if (player == null) return;
        ServerPlayNetworking.send(player, new PowerUpSyncPacket(data.getPowerUps(), data.getArmedPowerUp()));
    }

    public static void syncToClient(class_3222 player) {
        // Looks the data up by UUID and sends nothing when the player has none.
        PlayerData data = DeathRaceGameData.getPlayerData(player.method_5667());
        if (data != null) syncToClient(player, data);
    }
}
