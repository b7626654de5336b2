/*
 * Builds one Brigadier command tree and registers it under two root names. Each subcommand sits
 * behind the same `requires(source.method_9259(2))` check. `givecoin` adds coins to the target's
 * stored PlayerData and pushes a sync packet. `givepoint` and `takepoint` share adjustPoints;
 * `takepoint` negates the amount. `cards` turns a typed name into a CardType, puts that card in
 * the sender's hand and runs it through CardExecutor, notifying PowerUpManager only when it
 * resolves. All game state is read from and written to the static DeathRaceGameData store.
 */
package com.pellalix.command;

import com.pellalix.card.CardExecutor;
import com.pellalix.card.CardType;
import com.pellalix.card.GameCard;
import com.pellalix.game.DeathRaceGameData;
import com.pellalix.game.GameState;
import com.pellalix.game.GameSyncManager;
import com.pellalix.game.Lobby;
import com.pellalix.game.PlayerData;
import com.pellalix.game.ServerGameHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Registers Death Race commands:
 *  - /death-race givecoin  <player> <amount>
 *  - /death-race givepoint <player> <amount>
 *  - /death-race takepoint <player> <amount>
 *  - /death-race cards     <card_name>
 */
public class DeathRaceCommand {

    /**
     * The tree is built only when the registration callback fires, once per dispatcher it is
     * handed. Each root name gets its own full copy of the tree rather than a redirect, so both
     * names accept every subcommand.
     */
    public static void register() {
        // Register both the primary name and the alias.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher, "death-race");
            registerCommand(dispatcher, "deathrace");
        });
    }

    /**
     * Every amount argument is `integer(1)`, so Brigadier rejects 0 and negatives before any
     * handler runs. This means adjustPoints sees a delta of at least 1 from `givepoint` and at
     * most -1 from `takepoint`, never 0.
     */
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher, String name) {
        dispatcher.register(class_2170.method_9247(name)
            .then(class_2170.method_9247("givecoin")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                        .executes(ctx -> giveCoin(
                            ctx.getSource(),
                            class_2186.method_9315(ctx, "player"),
                            IntegerArgumentType.getInteger(ctx, "amount"))))))
            // Admin: grant points.
            .then(class_2170.method_9247("givepoint")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                        .executes(ctx -> adjustPoints(
                            ctx.getSource(),
                            class_2186.method_9315(ctx, "player"),
                            IntegerArgumentType.getInteger(ctx, "amount"))))))
            // Admin: revoke points.
            .then(class_2170.method_9247("takepoint")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                        .executes(ctx -> adjustPoints(
                            ctx.getSource(),
                            class_2186.method_9315(ctx, "player"),
                            -IntegerArgumentType.getInteger(ctx, "amount"))))))
            .then(class_2170.method_9247("cards")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("card_name", StringArgumentType.word())
                    .suggests((ctx, builder) -> suggestCardNames(builder))
                    .executes(ctx -> activateCard(
                        ctx.getSource(),
                        StringArgumentType.getString(ctx, "card_name"))))));
    }

    /**
     * Suggests lower-cased enum names. resolveCardType upper-cases its input again, so any
     * suggestion typed back resolves to the same constant.
     */
    private static CompletableFuture<Suggestions> suggestCardNames(SuggestionsBuilder builder) {
        return class_2172.method_9264(
            java.util.Arrays.stream(CardType.values()).map(c -> c.name().toLowerCase(Locale.ROOT)),
            builder);
    }

    /**
     * A target with no record gets one created, so coins can be given before the player has ever
     * joined a game. The sync runs before the messages so the client's coin count is already
     * updated when they arrive. The reported total is read after the addition, and the command
     * result is the amount given.
     */
    private static int giveCoin(class_2168 source, class_3222 target, int amount) {
        PlayerData data = DeathRaceGameData.getOrCreatePlayerData(target.method_5667());
        data.addCoins(amount);
        GameSyncManager.syncTo(target);

        source.method_9226(() -> class_2561.method_43470(
            "\u00a76Gave " + amount + " coins to " + target.method_5477().getString()
            + " (now has " + data.getCoins() + ")"), true);
        target.method_7353(class_2561.method_43470("\u00a76You received " + amount + " coins!"), false);
        return amount;
    }

    /**
     * Adjust a target player's Death Race score by delta. Positive delta grants
     * points; negative delta takes points.
     * <p>
     * Routes through {@link ServerGameHandler#adjustScore} and reports the new
     * score against the current lobby's pointsToWin.
     * <p>
     * Returns the new score for the target player.
     */
    private static int adjustPoints(class_2168 source, class_3222 target, int delta) {
        // The target's record is fetched, and created if missing, before the score change. The
        // reported score is read from this same object once adjustScore has run.
        PlayerData data = DeathRaceGameData.getOrCreatePlayerData(target.method_5667());
        net.minecraft.class_3218 world = (net.minecraft.class_3218) target.method_37908();
        ServerGameHandler.adjustScore(target.method_5667(), delta, world);
        Lobby targetLobby = DeathRaceGameData.getCurrentLobby();
        // With no current lobby, the target shown falls back to preset index 2 (10), the same
        // value a new Lobby starts with.
        int pointsToWin = targetLobby != null ? targetLobby.getPointsToWin()
            : Lobby.POINTS_TO_WIN_PRESETS[2];
        // Example: delta -3 gives "Took 3 points from <name>", and delta 1 gives "Gave 1 point to
        // <name>". The plural test uses Math.abs, so -1 is also singular.
        String verb = delta >= 0 ? "Gave " + delta : "Took " + (-delta);
        String preposition = delta >= 0 ? "to " : "from ";
        source.method_9226(() -> class_2561.method_43470(
            "\u00a7a" + verb + " point" + (Math.abs(delta) == 1 ? "" : "s") + " " + preposition
            + target.method_5477().getString() + " (now " + data.getScore() + "/" + pointsToWin + ")"),
            true);
        // The negative branch prints delta as it is, so its minus sign comes from the number
        // itself: -2 shows as "-2 points!".
        target.method_7353(class_2561.method_43470(delta >= 0
            ? "\u00a7a+" + delta + " point" + (delta == 1 ? "" : "s") + "!"
            : "\u00a7c" + delta + " point" + (delta == -1 ? "" : "s") + "!"), false);
        return data.getScore();
    }

    /**
     * Adds the named card to the running player's hand and executes it. The
     * player must be in the current lobby while it is playing. If the card
     * resolves, power-ups are notified of the cast.
     */
    private static int activateCard(class_2168 source, String cardName) {
        // Only players can run this.
        class_3222 player;
        // A CommandSyntaxException from method_9207 is treated as a non-player source. The command
        // then reports an error and returns 0.
        try {
            player = source.method_9207();
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470("\u00a7cThis command must be run by a player."));
            return 0;
        }

        // The name is checked before the game state, so an unknown card is reported even when no
        // game is running.
        CardType cardType = resolveCardType(cardName);
        if (cardType == null) {
            source.method_9213(class_2561.method_43470("\u00a7cUnknown card: " + cardName));
            return 0;
        }

        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        // All three must hold: a current lobby exists, it is PLAYING, and the sender is one of its
        // members.
        if (lobby == null || lobby.getState() != GameState.PLAYING || !lobby.hasPlayer(player.method_5667())) {
            source.method_9213(class_2561.method_43470("\u00a7cYou must be in an active game to play a card."));
            return 0;
        }

        // Add the card to the player's hand first.
        PlayerData data =
            DeathRaceGameData.getOrCreatePlayerData(player.method_5667());
        // The card is placed in the hand before CardExecutor.executeCard is called, so it is
        // already there when execution starts.
        data.addCard(new GameCard(cardType));

        // Execute the card effect.
        net.minecraft.class_3218 world = (net.minecraft.class_3218) player.method_37908();
        // The command returns 1 only when executeCard reports success. Each failure path,
        // including this one, returns 0.
        boolean executed = CardExecutor.executeCard(cardType, player, world, lobby);
        // If the card resolved, notify power-ups of the cast.
        if (!executed) return 0;
        com.pellalix.powerup.PowerUpManager.onCardCast(cardType, player, world, lobby);

        source.method_9226(() -> class_2561.method_43470("\u00a7dActivated card: " + cardType.displayName), false);
        return 1;
    }

    private static CardType resolveCardType(String input) {
        // Example: " fire-ball " is trimmed, upper-cased and has spaces and hyphens turned into
        // underscores, becoming "FIRE_BALL", which must then equal an enum constant name exactly.
        String normalized = input.trim().toUpperCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
        for (CardType type : CardType.values()) {
            if (type.name().equals(normalized)) {
                return type;
            }
        }
        // A null return means no constant matched, and activateCard reports it as unknown.
        return null;
    }
}
