/*
 * Registers the death-race packet types with Fabric networking and sends each client request to a
 * server handler. Each handler checks the single current lobby from DeathRaceGameData before it
 * changes game data. registerHandlers has to run before any of these packets are sent or received.
 * It also hooks connection events, so a joining player receives power-up and game state and a
 * disconnecting player's pending coin flip is cleared. Join, leave, setting cycles, bans and start
 * act on a lobby in the LOBBY state, while card purchases, hotbar swaps and item picks require
 * PLAYING. Most handlers finish by pushing fresh state through GameSyncManager.
 */
package com.pellalix.network;

import com.pellalix.card.CardExecutor;
import com.pellalix.card.CardType;
import com.pellalix.card.GameCard;
import com.pellalix.game.DeathRaceGameData;
import com.pellalix.game.GameMode;
import com.pellalix.game.GameState;
import com.pellalix.game.GameSyncManager;
import com.pellalix.game.Lobby;
import com.pellalix.game.PlayerData;
import com.pellalix.game.StarterPackGiver;
import com.pellalix.powerup.CoinFlipManager;
import com.pellalix.powerup.PowerUpManager;

import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_747;
import net.minecraft.class_7923;

public class NetworkHandler {

    /**
     * Payload types are registered first, in both directions, because Fabric needs a registered
     * type for each ID before it can receive or send it. Each receiver then passes the sender from
     * context.player(), so every handler acts only on the player who sent the packet.
     */
    public static void registerHandlers() {
        // Register packets
        PayloadTypeRegistry.playC2S().register(LobbyActionPacket.ID, LobbyActionPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(BuyCardPacket.ID, BuyCardPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(ActivatePowerUpPacket.ID, ActivatePowerUpPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(BanCardPacket.ID, BanCardPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(OpenEnderChestPacket.ID, OpenEnderChestPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(SwapHotbarSelectPacket.ID, SwapHotbarSelectPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(PickItemPacket.ID, PickItemPacket.CODEC);
        // These server-to-client types are registered so the server can send them; none of them
        // gets a receiver here.
        PayloadTypeRegistry.playS2C().register(HotbarSyncPacket.ID, HotbarSyncPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenItemPickerPacket.ID, OpenItemPickerPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(PowerUpSyncPacket.ID, PowerUpSyncPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(GameSyncPacket.ID, GameSyncPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(WinAnnouncePacket.ID, WinAnnouncePacket.CODEC);
        PayloadTypeRegistry.playC2S().register(CoinFlipGuessPacket.ID, CoinFlipGuessPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(CoinFlipRewardPacket.ID, CoinFlipRewardPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(CoinFlipPromptPacket.ID, CoinFlipPromptPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(CoinFlipResultPacket.ID, CoinFlipResultPacket.CODEC);

        // Register client packet handlers (server side)
        ServerPlayNetworking.registerGlobalReceiver(LobbyActionPacket.ID, (packet, context) -> {
            handleLobbyAction(packet, context.player());
        });

        ServerPlayNetworking.registerGlobalReceiver(BuyCardPacket.ID, (packet, context) -> {
            handleBuyCard(packet, context.player());
        });

        ServerPlayNetworking.registerGlobalReceiver(ActivatePowerUpPacket.ID, (packet, context) -> {
            handleActivatePowerUp(packet, context.player());
        });

        ServerPlayNetworking.registerGlobalReceiver(BanCardPacket.ID, (packet, context) -> {
            handleBanCard(packet, context.player());
        });

        ServerPlayNetworking.registerGlobalReceiver(OpenEnderChestPacket.ID, (packet, context) -> {
            handleOpenEnderChest(context.player());
        });

        ServerPlayNetworking.registerGlobalReceiver(CoinFlipGuessPacket.ID, (packet, context) -> {
            // No lobby or phase check is made here; the decoded field goes straight to
            // CoinFlipManager.
            CoinFlipManager.handleGuess(context.player(), packet.guessedHeads());
        });

        ServerPlayNetworking.registerGlobalReceiver(CoinFlipRewardPacket.ID, (packet, context) -> {
            CoinFlipManager.handleReward(context.player(), packet.choice());
        });

        ServerPlayNetworking.registerGlobalReceiver(SwapHotbarSelectPacket.ID, (packet, context) -> {
            handleSwapHotbarSelect(packet, context.player());
        });

        ServerPlayNetworking.registerGlobalReceiver(PickItemPacket.ID, (packet, context) -> {
            handlePickItem(packet, context.player());
        });

        // Sync power-ups when player joins
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Both syncs run on every join, so a reconnecting client gets its power-ups and game
            // state without waiting for the next change.
            PowerUpManager.syncToClient(handler.method_32311());
            GameSyncManager.syncTo(handler.method_32311());
        });

        // Clear coin flip pending state when a player disconnects.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                CoinFlipManager.clear(handler.method_32311().method_5667()));
    }

    /**
     * The three CYCLE_* actions share cycleSetting's guard and differ only in which Lobby method
     * they pass; JOIN and LEAVE do their own checks.
     */
    private static void handleLobbyAction(LobbyActionPacket packet, class_3222 player) {
        switch (packet.getAction()) {
            case JOIN -> joinLobby(player);
            case LEAVE -> leaveLobby(player);
            case START -> startGame(player);
            case CYCLE_MODE -> cycleSetting(player, Lobby::cycleGameMode);
            case CYCLE_ROUND_TIME -> cycleSetting(player, Lobby::cycleRoundTime);
            case CYCLE_POINTS_TO_WIN -> cycleSetting(player, Lobby::cyclePointsToWin);
        }
    }

    /** Validates the player is in the lobby and it's still in LOBBY state, then cycles a setting and syncs. */
    private static void cycleSetting(class_3222 player, Consumer<Lobby> action) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || !lobby.hasPlayer(player.method_5667()) || lobby.getState() != GameState.LOBBY) return;

        action.accept(lobby);
        GameSyncManager.syncLobby(player.method_5682());
    }

    /**
     * The player joins the current lobby only while it is in LOBBY. If there is no lobby, or its
     * game has already started, createLobby makes a new one and the player joins that instead. A
     * repeated JOIN from a member adds nothing but still resyncs. Player data is created here, so
     * startGame finds an entry for every member.
     */
    private static void joinLobby(class_3222 player) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || lobby.getState() != GameState.LOBBY) {
            lobby = DeathRaceGameData.createLobby();
        }

        if (!lobby.hasPlayer(player.method_5667())) {
            lobby.addPlayer(player.method_5667());
            DeathRaceGameData.getOrCreatePlayerData(player.method_5667());
        }

        GameSyncManager.syncLobby(player.method_5682());
    }

    /**
     * Removing the last member deletes the lobby. The phase is not checked, so this also runs for
     * a lobby in PLAYING. Both syncs run even when the sender was not a member.
     */
    private static void leaveLobby(class_3222 player) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby != null && lobby.hasPlayer(player.method_5667())) {
            lobby.removePlayer(player.method_5667());
            if (lobby.isEmpty()) {
                DeathRaceGameData.deleteLobby(lobby.getId());
            }
        }
        GameSyncManager.syncLobby(player.method_5682());
        GameSyncManager.syncTo(player); // re-sync with no active game state
    }

    /**
     * Only a member of a lobby still in LOBBY can start it. The state switches to PLAYING and the
     * swap time is updated before the loop, so both are set even if a member has no online entity.
     */
    private static void startGame(class_3222 player) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || !lobby.hasPlayer(player.method_5667()) || lobby.getState() != GameState.LOBBY) return;

        if (lobby.getPlayerCount() < 1) {
            player.method_7353(class_2561.method_43470("§cNeed at least 1 player to start!"), false);
            return;
        }

        lobby.setState(GameState.PLAYING);
        lobby.updateLastSwapTime();

        // Give starter packs where needed and save each player's position.
        class_3218 world = (class_3218) player.method_37908();
        // The starter pack is keyed on the PlayerData flag, which outlives a single game. A
        // player's first start gives the pack and adds 2 coins to whatever balance they have; any
        // later start adds neither.
        for (UUID playerUuid : lobby.getPlayers()) {
            PlayerData data = DeathRaceGameData.getOrCreatePlayerData(playerUuid);
            if (!data.hasReceivedStarterPack()) {
                // The starting player's world is passed for every member's pack.
                StarterPackGiver.giveStarterPackToPlayer(playerUuid, world);
                data.addCoins(2);
                data.setReceivedStarterPack(true);
            }

            // Members are looked up by UUID through the server's player list; an offline member
            // yields null and gets no saved position.
            class_3222 entity = world.method_8503().method_3760().method_14602(playerUuid);
            if (entity != null) {
                lobby.setPlayerPosition(playerUuid, new Lobby.PlayerPosition(
                        entity.method_23317(), entity.method_23318(), entity.method_23321(),
                        entity.method_36454(), entity.method_36455()));
            }
        }

        GameSyncManager.syncLobby(player.method_5682());
    }

    /**
     * Requires a PLAYING lobby that includes the sender, plus an existing PlayerData entry. The
     * price is the coin value of the card's rarity. An unaffordable purchase returns with no
     * message and no sync.
     */
    private static void handleBuyCard(BuyCardPacket packet, class_3222 player) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || lobby.getState() != GameState.PLAYING || !lobby.hasPlayer(player.method_5667())) return;

        PlayerData playerData = DeathRaceGameData.getPlayerData(player.method_5667());
        if (playerData == null) return;

        CardType cardType = packet.getCardType();

        // Bans apply only in CARD_PARADISE; in other modes a banned card can still be bought.
        if (lobby.getGameMode() == GameMode.CARD_PARADISE && lobby.isCardBanned(cardType)) {
            player.method_7353(class_2561.method_43470("§cThat card is banned in Card Paradise!"), false);
            return;
        }

        int cost = cardType.rarity.coins;

        // Coins are deducted and the card is recorded before executeCard runs, so both stand even
        // when it returns false; only a true result calls PowerUpManager.onCardCast. For example,
        // with 5 coins and a rarity cost of 3, the player is left with 2 whatever the execution
        // result.
        if (playerData.canAfford(cost)) {
            playerData.removeCoins(cost);
            GameCard card = new GameCard(cardType);
            playerData.addCard(card);

            // Execute the card
            class_3218 world = (class_3218) player.method_37908();
            boolean cardExecuted = CardExecutor.executeCard(cardType, player, world, lobby);

            if (cardExecuted) {
                PowerUpManager.onCardCast(cardType, player, world, lobby);
            }

            GameSyncManager.syncTo(player);
        }
    }

    /**
     * Only the lobby phase is checked here; the packet's slot index goes to activatePowerUp
     * unchanged.
     */
    private static void handleActivatePowerUp(ActivatePowerUpPacket packet, class_3222 player) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || lobby.getState() != GameState.PLAYING) return;

        PowerUpManager.activatePowerUp(player, packet.getSlot());
    }

    /**
     * A ban toggle is accepted only from a member, while the lobby is still in LOBBY and set to
     * CARD_PARADISE.
     */
    private static void handleBanCard(BanCardPacket packet, class_3222 player) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || !lobby.hasPlayer(player.method_5667())
                || lobby.getState() != GameState.LOBBY) return;
        if (lobby.getGameMode() != GameMode.CARD_PARADISE) return;

        boolean toggled = lobby.toggleBannedCard(packet.cardType());
        // A false result from toggleBannedCard sends the limit message and skips the lobby sync,
        // so clients keep the previous ban list. Unlike the other error messages here, this one
        // passes true as the second argument.
        if (!toggled) {
            player.method_7353(class_2561.method_43470("§cYou can only ban up to 3 cards!"), true);
            return;
        }

        GameSyncManager.syncLobby(player.method_5682());
    }

    /**
     * Builds a screen factory whose menu comes from class_1707.method_19245 over the inventory
     * from player.method_7274(), titles it "Ender Chest" and opens it for the sender. It runs in
     * any lobby phase.
     */
    private static void handleOpenEnderChest(class_3222 player) {
        class_3908 factory = new class_747(
                (syncId, inv, p) -> class_1707.method_19245(
                        syncId, inv, player.method_7274()),
                class_2561.method_43470("Ender Chest")
        );
        player.method_17355(factory);
    }

    /**
     * Executes a hotbar swap with the slots chosen by the player, then syncs the player.
     */
    private static void handleSwapHotbarSelect(SwapHotbarSelectPacket packet, class_3222 player) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || lobby.getState() != GameState.PLAYING) return;
        if (!lobby.hasPlayer(player.method_5667())) return;

        class_3218 world = (class_3218) player.method_37908();
        // The packet's slot numbers reach executeHotbarSwap exactly as the client sent them, and
        // only the sender is resynced afterwards.
        CardExecutor.executeHotbarSwap(player, lobby, world, packet.mySlot(), packet.opponentSlot());
        GameSyncManager.syncTo(player);
    }

    /** Gives the player 1 full stack of the requested item. */
    private static void handlePickItem(PickItemPacket packet, class_3222 player) {
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        if (lobby == null || lobby.getState() != GameState.PLAYING) return;
        if (!lobby.hasPlayer(player.method_5667())) return;

        // A string that does not parse as an identifier gives null and the request is dropped; for
        // example, "minecraft:cobblestone" parses into a namespace and a path.
        class_2960 id = class_2960.method_12829(packet.itemId());
        if (id == null) return;
        class_1792 item = class_7923.field_41178.method_10223(id);
        // Lookups that resolve to the field_8162 item are rejected here, before takeItemPick is
        // reached. takeItemPick then decides whether this player may pick at all, and a false
        // result gives nothing.
        if (item == class_1802.field_8162) return;
        if (!CardExecutor.takeItemPick(player.method_5667())) return;

        // The count comes from the item's own method_7882, which matches the "+1 stack" message
        // sent next.
        class_1799 stack = new class_1799(item, item.method_7882());
        player.method_31548().method_7398(stack);
        player.method_7353(class_2561.method_43470(
                "§6+1 stack of " + stack.method_7964().getString() + "!"), false);
        GameSyncManager.syncTo(player);
    }

}
