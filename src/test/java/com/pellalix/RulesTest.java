/*
 * Checks the rules the jobs depend on, mostly by calling Lobby, PlayerData, PowerUpManager,
 * CardExecutor and ServerGameHandler directly rather than through screens. It covers preset
 * cycling, the ban limit, the swap timer, tray and balance limits, and a codec round trip for
 * every payload. It also covers server-side refusals of packets a client sends despite its
 * screens. Tests that need players build a Game, which loads the mod and clears the shared lobby
 * and swap pairs. The payload source builds one too, so the payload types are registered before
 * anything is encoded.
 */
package com.pellalix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellalix.card.CardExecutor;
import com.pellalix.card.CardType;
import com.pellalix.game.DeathRaceGameData;
import com.pellalix.game.GameMode;
import com.pellalix.game.GameState;
import com.pellalix.game.Lobby;
import com.pellalix.game.PlayerData;
import com.pellalix.game.ServerGameHandler;
import com.pellalix.network.ActivatePowerUpPacket;
import com.pellalix.network.BanCardPacket;
import com.pellalix.network.BuyCardPacket;
import com.pellalix.network.CoinFlipGuessPacket;
import com.pellalix.network.CoinFlipPromptPacket;
import com.pellalix.network.CoinFlipResultPacket;
import com.pellalix.network.CoinFlipRewardPacket;
import com.pellalix.network.GameSyncPacket;
import com.pellalix.network.HotbarSyncPacket;
import com.pellalix.network.LobbyActionPacket;
import com.pellalix.network.OpenEnderChestPacket;
import com.pellalix.network.OpenItemPickerPacket;
import com.pellalix.network.PickItemPacket;
import com.pellalix.network.PowerUpSyncPacket;
import com.pellalix.network.SwapHotbarSelectPacket;
import com.pellalix.network.WinAnnouncePacket;
import com.pellalix.powerup.PowerUpManager;
import com.pellalix.powerup.PowerUpType;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** The rules the jobs rest on: lobby settings and timer, player data, payload codecs, power-ups, scoring. */
class RulesTest {

    @Test
    void lobbyPresetsWrapAroundAndModesCycle() {
        // Five cycles bring round time and points back to 5 minutes and 10, matching the five-step
        // cycle the lobby test walks. CARD_PARADISE.next wraps to NORMAL because ordinal 1 plus 1
        // is taken modulo the 2 modes.
        Lobby lobby = new Lobby();
        for (int i = 0; i < 5; i++) {
            lobby.cycleRoundTime();
            lobby.cyclePointsToWin();
        }
        assertEquals(300_000L, lobby.getRoundTimeMs());
        assertEquals(10, lobby.getPointsToWin());
        assertEquals(GameMode.NORMAL, GameMode.CARD_PARADISE.next());
    }

    @Test
    void bansAreCappedAtThreeAndClearedWhenLeavingCardParadise() {
        Lobby lobby = new Lobby();
        // The mode is switched to Card Paradise before any ban.
        lobby.cycleGameMode();
        // toggleBannedCard returns true whenever it changes the set. Three bans succeed, a fourth
        // is refused, and unbanning SPAWN_PIG frees a place for TELEPORT_UP.
        assertTrue(lobby.toggleBannedCard(CardType.SPAWN_PIG) && lobby.toggleBannedCard(CardType.SPAWN_COW)
                && lobby.toggleBannedCard(CardType.GIVE_ITEM));
        assertFalse(lobby.toggleBannedCard(CardType.TELEPORT_UP));
        assertTrue(lobby.toggleBannedCard(CardType.SPAWN_PIG));
        assertTrue(lobby.toggleBannedCard(CardType.TELEPORT_UP));
        // The set keeps insertion order: removing SPAWN_PIG leaves COW and GIVE_ITEM, and
        // TELEPORT_UP goes last.
        assertEquals(List.of(CardType.SPAWN_COW, CardType.GIVE_ITEM, CardType.TELEPORT_UP), List.copyOf(lobby.getBannedCards()));
        // Cycling back to NORMAL clears every ban.
        lobby.cycleGameMode();
        assertTrue(lobby.getBannedCards().isEmpty());
    }

    @Test
    void swapTimerRunsOnlyWhilePlayingAndMovesBothWays() {
        Lobby lobby = new Lobby();
        long round = lobby.getRoundTimeMs();
        // Moving the timer back a full round while not playing leaves shouldSwap false and
        // getTimeUntilSwap at the full round. Once PLAYING, the same timer reads 0 and is due.
        lobby.addSwapTime(-round);
        assertFalse(lobby.shouldSwap());
        assertEquals(round, lobby.getTimeUntilSwap());
        lobby.setState(GameState.PLAYING);
        assertTrue(lobby.shouldSwap());
        assertEquals(0, lobby.getTimeUntilSwap());
        // Adding two rounds puts the timer about one round beyond the full length, for example 0 +
        // 600_000 ms against the 300_000 default.
        lobby.addSwapTime(2 * round);
        assertFalse(lobby.shouldSwap());
        assertTrue(lobby.getTimeUntilSwap() > round);
    }

    @Test
    void powerUpTrayFillsTheFirstEmptySlotAndCoinsAndScoreNeverDropBelowZero() {
        PlayerData data = new PlayerData(UUID.randomUUID());
        // Each add fills the next empty slot from 0 up. With all POWER_UP_SLOTS full, add returns
        // -1, and a cleared slot 2 becomes the first empty one again.
        for (int slot = 0; slot < PlayerData.POWER_UP_SLOTS; slot++) assertEquals(slot, data.addPowerUp(PowerUpType.DRAW));
        assertEquals(-1, data.addPowerUp(PowerUpType.REVIVE));
        data.clearPowerUpSlot(2);
        assertEquals(2, data.addPowerUp(PowerUpType.REVIVE));
        // Coins 2 minus 5 and score 0 minus 3 both stop at 0, so the sum is 0 and even 1 coin is
        // unaffordable.
        data.addCoins(2);
        data.removeCoins(5);
        data.addScore(-3);
        assertEquals(0, data.getCoins() + data.getScore());
        assertFalse(data.canAfford(1));
    }

    static Stream<Arguments> payloads() throws Exception {
        // Building a Game loads the mod so its payload types are registered in both registries
        // before any encode.
        new Game();
        PayloadTypeRegistry<class_9129> c2s = PayloadTypeRegistry.playC2S(), s2c = PayloadTypeRegistry.playS2C();
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        // Nine hotbar stacks mixing filled and empty ones.
        List<class_1799> hotbar = List.of(new class_1799(class_1802.field_8583, 16), class_1799.field_8037, class_1799.field_8037,
                class_1799.field_8037, new class_1799(class_1802.field_8387), class_1799.field_8037, class_1799.field_8037,
                class_1799.field_8037, class_1799.field_8037);
        // One instance of each payload, paired with the registry for the direction it travels.
        return Stream.of(
                Arguments.of(c2s, new LobbyActionPacket(LobbyActionPacket.Action.CYCLE_POINTS_TO_WIN)),
                Arguments.of(c2s, new BuyCardPacket(CardType.DELETE_ORES, "Bob")),
                Arguments.of(c2s, new ActivatePowerUpPacket(4)),
                Arguments.of(c2s, new BanCardPacket(CardType.SPAWN_COW)),
                Arguments.of(c2s, new OpenEnderChestPacket()),
                Arguments.of(c2s, new SwapHotbarSelectPacket(3, 7)),
                Arguments.of(c2s, new PickItemPacket("minecraft:diamond")),
                Arguments.of(c2s, new CoinFlipGuessPacket(true)),
                Arguments.of(c2s, new CoinFlipRewardPacket(CoinFlipRewardPacket.Choice.SWAP_INVENTORY_AND_LOCATION)),
                Arguments.of(s2c, new HotbarSyncPacket(hotbar, Collections.nCopies(9, new class_1799(class_1802.field_8062)), "Bob")),
                Arguments.of(s2c, new OpenItemPickerPacket()),
                Arguments.of(s2c, new PowerUpSyncPacket(new PowerUpType[] {null, PowerUpType.CANCEL, null, PowerUpType.COIN_FLIP},
                        PowerUpType.REVIVE)),
                Arguments.of(s2c, new GameSyncPacket(true, GameState.PLAYING, List.of(a, b), 42_000L, 7, Map.of(a, 3, b, 5),
                        GameMode.CARD_PARADISE, 60_000L, 15, new LinkedHashSet<>(List.of(CardType.GIVE_ITEM, CardType.SPAWN_PIG)))),
                Arguments.of(s2c, new WinAnnouncePacket(9L, a, "Alice")),
                Arguments.of(s2c, new CoinFlipPromptPacket()),
                Arguments.of(s2c, new CoinFlipResultPacket(true, false, false)));
    }

    @ParameterizedTest
    @MethodSource("payloads")
    void everyPayloadRoundTripsThroughItsCodec(PayloadTypeRegistry<class_9129> registry, class_8710 payload) {
        byte[] bytes = registry.encode(payload);
        // The payload's id selects the codec on decode, and the decoded object must be of the same
        // class.
        class_8710 decoded = registry.decode(payload.method_56479().comp_2242(), bytes);
        assertEquals(payload.getClass(), decoded.getClass());
        if (decoded.equals(payload)) return;
        // Arrays and item stacks have no value equality: the decoded payload must encode to the same bytes.
        assertArrayEquals(bytes, registry.encode(decoded));
    }

    @Test
    void theServerRefusesSettingsFromNonMembersAndBannedCardsThatClientsSendAnyway() throws Exception {
        Game g = new Game("Alice", "Bob");
        g.lobby("Alice", Game.JOIN);
        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        // Bob is not a member, so the server ignores his mode change even when the packet bypasses
        // the screen.
        send(g.player("Bob"), new LobbyActionPacket(LobbyActionPacket.Action.CYCLE_MODE));
        assertEquals(GameMode.NORMAL, lobby.getGameMode());
        // The mode and the ban are set directly, making INCREASE_SWAP_TIME banned.
        lobby.cycleGameMode();
        lobby.toggleBannedCard(CardType.INCREASE_SWAP_TIME);
        g.lobby("Bob", Game.JOIN);
        g.lobby("Alice", Game.START);
        // An empty run clears the output, so printed() holds only what the banned purchase prints.
        g.run();
        // Buying the banned card by packet is refused with a chat message, and Alice keeps 2
        // coins.
        send(g.player("Alice"), new BuyCardPacket(CardType.INCREASE_SWAP_TIME, ""));
        assertTrue(g.printed().contains("[Alice] chat: That card is banned in Card Paradise!"));
        assertEquals(2, g.data("Alice").getCoins());
        // Bob leaves the lobby mid-game, and a shop purchase from him no longer costs anything, so
        // his coins stay 2.
        g.lobby("Bob", Game.LEAVE);
        g.run("key Bob H", "click Bob " + Game.card(1));
        assertEquals(2, g.data("Bob").getCoins());
    }

    /** A payload from the player's client, as a modified client could send it. */
    private static void send(class_3222 player, class_8710 payload) {
        // Encodes the payload with the client-to-server codec and hands the bytes to the
        // server-side receiver, skipping the client screens.
        ServerPlayNetworking.receive(player, payload.method_56479().comp_2242(), PayloadTypeRegistry.playC2S().encode(payload));
    }

    @Test
    void hotbarSwapSlotsAreClampedToTheHotbar() throws Exception {
        Game g = new Game("Alice", "Bob").started("Alice", "Bob");
        // Bob's diamonds go to slot 5, after the five starter stacks; the next line places them in
        // his slot 8.
        g.run("give Bob minecraft:diamond 2");
        g.player("Bob").method_31548().method_5447(8, g.player("Bob").method_31548().method_5441(5));
        // Slots -3 and 12 lie outside the hotbar range 0 to 8 and clamp to 0 and 8. Alice's slot 0
        // then holds Bob's diamonds and Bob's slot 8 her oak logs.
        CardExecutor.executeHotbarSwap(g.player("Alice"), DeathRaceGameData.getCurrentLobby(), g.game.overworld(), -3, 12);
        assertEquals("minecraft:diamond x2", g.player("Alice").method_31548().method_5438(0).toString());
        assertEquals("minecraft:oak_log x16", g.player("Bob").method_31548().method_5438(8).toString());
    }

    @Test
    void onlyOneArmedPowerUpAndNoCancelOnAnAlreadyArmedOpponent() throws Exception {
        Game g = new Game("Alice", "Bob").started("Alice", "Bob");
        class_3222 alice = g.player("Alice"), bob = g.player("Bob");
        g.data("Alice").addPowerUp(PowerUpType.REVIVE);
        g.data("Bob").addPowerUp(PowerUpType.CANCEL);
        // Arming Revive from slot 0 succeeds; while it is armed, a second activation fails.
        assertTrue(PowerUpManager.activatePowerUp(alice, 0));
        g.data("Alice").addPowerUp(PowerUpType.DRAW);
        assertFalse(PowerUpManager.activatePowerUp(alice, 0));
        // Bob's Cancel against Alice, who already has an armed power-up, is refused and stays in
        // his slot 0.
        assertFalse(PowerUpManager.activatePowerUp(bob, 0));
        assertEquals(PowerUpType.CANCEL, g.data("Bob").getPowerUp(0));
    }

    @Test
    void aDeathWithoutASwapPartnerScoresNothingAndWinsCountOnlyWhilePlaying() throws Exception {
        Game g = new Game("Alice", "Bob").started("Alice", "Bob");
        // No swap has happened yet, so Bob's death has no partner and nobody scores.
        g.run("kill Bob");
        assertEquals(0, g.data("Alice").getScore() + g.data("Bob").getScore());

        Lobby lobby = DeathRaceGameData.getCurrentLobby();
        // With the lobby back in LOBBY state, 10 points no longer win: the state and the score are
        // left unchanged.
        lobby.setState(GameState.LOBBY);
        g.data("Alice").addScore(10);
        class_3218 world = g.game.overworld();
        ServerGameHandler.checkWinCondition(g.player("Alice").method_5667(), g.data("Alice"), world);
        assertEquals(GameState.LOBBY, lobby.getState());
        assertEquals(10, g.data("Alice").getScore());
    }
}
