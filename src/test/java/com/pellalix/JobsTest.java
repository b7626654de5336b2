/*
 * Exercises each Death Race feature end to end, the way a player or admin would reach it. Console
 * lines typed into a Game press keys, click screen coordinates, run commands and tick the server.
 * The assertions then read both the printed output and the server-side Lobby and PlayerData. Each
 * test builds its own Game, whose constructor clears DeathRaceGameData and the swap pairs, so no
 * test depends on another running first. Many expected numbers follow from the start grant of two
 * coins and five filled slots, which the start test pins down.
 */
package com.pellalix;

import static com.pellalix.Game.BAN_CARDS;
import static com.pellalix.Game.JOIN;
import static com.pellalix.Game.LEAVE;
import static com.pellalix.Game.MODE;
import static com.pellalix.Game.POINTS;
import static com.pellalix.Game.ROUND_TIME;
import static com.pellalix.Game.START;
import static com.pellalix.Game.card;
import static com.pellalix.Game.powerUpSlot;
import static com.pellalix.Game.tab;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellalix.card.CardType;
import com.pellalix.card.GameCard;
import com.pellalix.game.DeathRaceGameData;
import com.pellalix.game.GameMode;
import com.pellalix.game.GameState;
import com.pellalix.game.Lobby;
import com.pellalix.game.PlayerData;
import com.pellalix.powerup.CoinFlipManager;
import com.pellalix.powerup.PowerUpManager;
import com.pellalix.powerup.PowerUpType;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** One test per job of Death Race, started as a player or admin starts it. */
class JobsTest {

    /**
     * The one lobby every player shares. It is null once the last member leaves, as the lobby test
     * checks, so callers that dereference it need a live lobby.
     */
    private static Lobby lobby() {
        return DeathRaceGameData.getCurrentLobby();
    }

    /**
     * Counts every non-empty inventory slot, whatever the item. After a start each player has 5,
     * so two players together have 10, which the clear_item loop compares against.
     */
    private static int stacks(class_3222 player) {
        int filled = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (!player.method_31548().method_5438(i).method_7960()) filled++;
        }
        return filled;
    }

    /** Gives the player power-ups the way the server syncs them, ready to be used from the bar. */
    private static void tray(Game g, String name, PowerUpType... types) {
        // addPowerUp fills the first empty tray slot, so on an empty tray the types land in slots
        // 0, 1, 2 in argument order. The sync is then delivered so the client bar reflects the
        // tray before the test clicks it.
        for (PowerUpType type : types) g.data(name).addPowerUp(type);
        PowerUpManager.syncToClient(g.player(name));
        g.game.deliver();
    }

    @Test
    void loadingTheModRegistersPacketsCommandsKeysAndTheBar() throws Exception {
        Game g = new Game("Alice");
        // Key G opens the lobby screen and E the inventory screen, whose bar draws the power-ups
        // texture; the suggester completes both command aliases.
        assertTrue(g.run("key Alice G").contains("[Alice] screen opened: Death Race Lobby (LobbyScreen)"));
        assertTrue(g.run("key Alice ESCAPE", "key Alice E", "screen Alice").contains("texture death-race:textures/gui/power-ups.png"));
        assertTrue(g.run("suggest Alice /dea").contains("suggestions: [death-race, deathrace]"));
        // Escape closes the inventory screen opened by E before the lobby helper presses G again.
        g.run("key Alice ESCAPE");
        g.lobby("Alice", JOIN);
        assertTrue(g.run("key Alice G", "screen Alice").contains("\"Players: 1\""));
    }

    @Test
    void lobbyJoinListsPlayersAndLeavingTheLastDeletesIt() throws Exception {
        Game g = new Game("Alice", "Bob");
        g.lobby("Alice", JOIN);
        g.lobby("Bob", JOIN);
        String screen = g.run("key Alice G", "screen Alice");
        // Each member is listed with a ▸ marker under the player count.
        assertTrue(screen.contains("\"Players: 2\"") && screen.contains("\"▸ Alice\"") && screen.contains("\"▸ Bob\""), screen);
        g.run("key Alice ESCAPE");
        // One leave keeps the lobby with one member. The last leave deletes it, so getCurrentLobby
        // returns null and the screen reports no active lobby.
        g.lobby("Alice", LEAVE);
        assertEquals(1, lobby().getPlayerCount());
        g.lobby("Bob", LEAVE);
        assertNull(lobby());
        assertTrue(g.run("key Bob G", "screen Bob").contains("\"No active lobby\""));
    }

    @Test
    void lobbySettingsCycleForMembersWhileInLobby() throws Exception {
        Game g = new Game("Alice", "Bob");
        g.lobby("Alice", JOIN);
        // From the defaults, one click each moves the mode to Card Paradise, round time from 5m to
        // 10m and points from 10 to 15. The next round-time click wraps to 1m.
        String screen = g.run("key Alice G", "click Alice " + MODE, "click Alice " + ROUND_TIME, "click Alice " + POINTS, "screen Alice");
        assertTrue(screen.contains("Mode: Card Paradise") && screen.contains("Round Time: 10m")
                && screen.contains("Points to Win: 15"), screen);
        assertTrue(g.run("click Alice " + ROUND_TIME, "screen Alice").contains("Round Time: 1m"));
        // Bob never joined, so his mode click changes nothing. After START, Alice's mode click is
        // ignored too, so the mode stays Card Paradise and the round time stays the 1m (60_000 ms)
        // she set.
        g.lobby("Bob", MODE);
        g.run("key Alice ESCAPE");
        g.lobby("Alice", START);
        g.lobby("Alice", MODE);
        assertEquals(GameMode.CARD_PARADISE, lobby().getGameMode());
        assertEquals(60_000L, lobby().getRoundTimeMs());
    }

    @Test
    void cardParadiseBansUpToThreeCardsThatTheShopWillNotSell() throws Exception {
        Game g = new Game("Alice");
        g.lobby("Alice", JOIN);
        // The mode is switched to Card Paradise before the ban button is used.
        g.run("key Alice G", "click Alice " + MODE, "click Alice " + BAN_CARDS);
        // A click with a trailing 1 opens the card's detail panel without banning it. Had it
        // banned card 0, the next click on card 0 would unban it and the fourth ban below would
        // not be refused.
        String inspect = g.run("click Alice " + card(0) + " 1", "screen Alice", "key Alice ESCAPE");
        assertTrue(inspect.contains("everyone.\" at 218,203") && inspect.contains("\"Click ✕ or ESC to close\" at 251,235"), inspect);
        // Cards 0, 1 and 2 of the first tab fill all three ban places. The first card of tab 1 is
        // then refused with an action-bar message and stays unbanned.
        g.run("click Alice " + card(0), "click Alice " + card(1), "click Alice " + card(2));
        assertTrue(g.run("click Alice " + tab(1), "click Alice " + card(0)).contains("[Alice] action bar: You can only ban up to 3 cards!"));
        assertFalse(lobby().isCardBanned(CardType.BREAK_BLOCK_UNDER));
        // Clicking an already banned card lifts its ban, leaving two.
        g.run("click Alice " + tab(0), "click Alice " + card(2));
        assertEquals(2, lobby().getBannedCards().size());

        g.run("key Alice ESCAPE");
        g.lobby("Alice", START);
        String shop = g.run("key Alice H", "screen Alice");
        // Splitting with limit -1 yields one piece more than the number of matches, so subtracting
        // one counts the BANNED labels, which must equal the two bans.
        assertEquals(2, shop.split("text \"BANNED\"", -1).length - 1, shop);
        // Card 0 of the first tab is still banned, so the purchase is refused and Alice keeps the
        // two coins every player starts with.
        assertTrue(g.run("click Alice " + card(0)).contains("This card is banned in Card Paradise!"));
        assertEquals(2, g.data("Alice").getCoins());
    }

    @Test
    void startingGivesTheStarterPackAndCoinsOnceAndSavesPositions() throws Exception {
        Game g = new Game("Alice", "Bob");
        // Bob is moved before the start so his saved position can be compared with the exact
        // values passed to tp.
        g.run("tp Bob 10 70 5");
        String out = g.started("Alice", "Bob").run("show Bob");
        assertEquals(GameState.PLAYING, lobby().getState());
        // The starter pack fills slots 0 to 4 in this order.
        assertTrue(out.contains("0: minecraft:oak_log x16, 1: minecraft:stone_pickaxe x1, 2: minecraft:stone_sword x1, "
                + "3: minecraft:stone_shovel x1, 4: minecraft:stone_axe x1"), out);
        assertEquals(new Lobby.PlayerPosition(10, 70, 5, 0, 0), lobby().getPlayerPosition(g.player("Bob").method_5667()));
        // A second START press while playing grants nothing again: each player still has exactly 5
        // filled slots and 2 coins.
        g.lobby("Alice", START);
        for (String name : new String[] {"Alice", "Bob"}) {
            assertEquals(5, stacks(g.player(name)));
            assertEquals(2, g.data(name).getCoins());
        }
    }

    /** Alice and Bob play with a one-minute round; Alice buys Decrease Swap Time so the round is over. */
    private static Game roundOver() throws Exception {
        Game g = new Game("Alice", "Bob");
        g.run("tp Bob 20 64 0");
        g.lobby("Alice", JOIN);
        g.lobby("Bob", JOIN);
        // Two round-time clicks step from 5m through 10m to 1m.
        g.run("key Alice G", "click Alice " + ROUND_TIME, "click Alice " + ROUND_TIME, "key Alice ESCAPE");
        g.lobby("Alice", START);
        // H opens the shop on its first tab, whose second card, Decrease Swap Time, costs one coin
        // and leaves Alice 1. Against a one-minute round it leaves no time, so the next tick
        // swaps.
        g.run("key Alice H", "click Alice " + card(1));
        return g;
    }

    @Test
    void swapRoundSwapsPairedPlayersAndRestartsTheTimer() throws Exception {
        Game g = roundOver();
        // The tick performs the due swap: the values 20.0 and 0.5 trade places between Alice and
        // Bob. The timer restarts near the full 60 s, hence above 50_000 ms.
        String out = g.run("tick");
        assertTrue(out.contains("[Alice] chat: Swapped positions with Bob") && out.contains("[Bob] chat: Swapped positions with Alice"), out);
        assertEquals(20.0, g.player("Alice").method_23317());
        assertEquals(0.5, g.player("Bob").method_23317());
        assertTrue(lobby().getTimeUntilSwap() > 50_000L);

        // Pulling the timer back a full round forces another swap on the next tick. With Bob in
        // the nether, each player ends in the other's former dimension.
        g.run("tp Bob 5 70 5 nether");
        lobby().addSwapTime(-60_000L);
        g.run("tick");
        assertEquals(class_1937.field_25180, g.player("Alice").method_37908().key);
        assertEquals(class_1937.field_25179, g.player("Bob").method_37908().key);
    }

    @Test
    void deathScoresForTheSwapPartnerAndSendsBothToTheRoundStart() throws Exception {
        Game g = roundOver();
        g.run("tick");
        // Bob dies after the swap, so his partner Alice scores one point toward the default 10.
        // She also gets three coins on top of the 1 left after buying the card, giving 4.
        String out = g.run("kill Bob");
        assertTrue(out.contains("[Alice] chat: +1 point (now 1/10) +3 coins for surviving the swap!"), out);
        assertEquals(1, g.data("Alice").getScore());
        assertEquals(4, g.data("Alice").getCoins());
        // Both go back to where they stood at the round start, before the swap: Alice at 0.5 and
        // Bob at 20.
        assertEquals(0.5, g.player("Alice").method_23317());
        assertEquals(20.0, g.player("Bob").method_23317());
        // A second death in the same round adds no further point.
        g.run("kill Bob");
        assertEquals(1, g.data("Alice").getScore());

        // A lone started player has no partner, yet his death still scores him one point. This
        // differs from the two-player death before any swap in RulesTest, which scores nothing.
        Game alone = new Game("Carl").started("Carl");
        alone.run("kill Carl");
        assertEquals(1, alone.data("Carl").getScore());
    }

    @Test
    void reachingThePointsToWinEndsTheGameForEveryone() throws Exception {
        Game g = new Game("Alice", "Bob");
        g.lobby("Alice", JOIN);
        g.lobby("Bob", JOIN);
        // One ban and an armed Revive are set up so the reset after the win can be seen clearing
        // them.
        g.run("key Alice G", "click Alice " + MODE, "click Alice " + BAN_CARDS, "click Alice " + card(0), "key Alice ESCAPE");
        g.lobby("Alice", START);
        g.data("Bob").setArmedPowerUp(PowerUpType.REVIVE);
        // An op awarding 10 points reaches the default points to win. That ends the game for every
        // player at once, with a chat announcement and the end screen opened on each client.
        String out = g.run("op Alice", "say Alice /death-race givepoint Alice 10");
        assertTrue(out.contains("[Bob] chat: Alice wins with 10 points!"), out);
        assertTrue(out.contains("[Bob] screen opened: Alice Won! (GameEndScreen)") && out.contains("[Alice] screen opened: Alice Won!"));
        String screen = g.run("screen Bob");
        assertTrue(screen.contains("text \"Alice WON!\"") && screen.contains("entity Alice"), screen);
        // After the win the lobby is back in LOBBY state with the bans cleared.
        assertEquals(GameState.LOBBY, lobby().getState());
        assertTrue(lobby().getBannedCards().isEmpty());
        for (String name : new String[] {"Alice", "Bob"}) {
            PlayerData data = g.data(name);
            // Score and coins stop at zero and a card count cannot be negative, so a zero sum
            // means all three were reset.
            assertEquals(0, data.getScore() + data.getCoins() + data.getCards().size());
            assertFalse(data.hasReceivedStarterPack() || data.hasArmedPowerUp());
        }
    }

    @Test
    void cardShopShowsInspectsAndSellsWhatCoinsAfford() throws Exception {
        Game g = new Game("Alice").started("Alice");
        // The shop shows the balance 2 and first-tab cards priced 1c; tab 2 holds 3c cards.
        String shop = g.run("key Alice H", "screen Alice");
        assertTrue(shop.contains("text \"2\"") && shop.contains("\"Simple\"") && shop.contains("\"1c\"") && shop.contains("⏱"), shop);
        assertTrue(shop.contains("text \"Swap\"") && shop.contains("text \"Hotbar Slot\""), shop);
        assertTrue(g.run("click Alice " + tab(2), "screen Alice").contains("\"3c\""));
        // The trailing 1 opens the detail panel of tab 2's first card. Dragging its handle from
        // 300,118 to 300,60 moves the panel, so the drag marker is drawn at y 60.
        String inspect = g.run("click Alice " + card(0) + " 1", "drag Alice 300 118 300 60", "screen Alice");
        assertTrue(inspect.contains("text \"Teleports every player 10 blocks straight up.\"")
                && inspect.contains("\"✥ drag\" at 216,60"), inspect);
        // 418,60 hits the close button of the moved panel, and the description disappears.
        assertFalse(g.run("click Alice 418 60", "screen Alice").contains("straight up"));

        // The shop is still on tab 2, where card 0 costs 3 coins, more than Alice's 2, so nothing
        // is bought and her height stays 64.
        g.run("click Alice " + card(0));
        assertEquals(2, g.data("Alice").getCoins());
        assertEquals(64.0, g.player("Alice").method_23318());
        // Reopening with H returns to tab 0, where card 0 is Increase Swap Time at 1 coin. Coins
        // drop from 2 to 1, the card is recorded, and the timer now exceeds a full round.
        g.run("key Alice H", "click Alice " + card(0));
        assertEquals(1, g.data("Alice").getCoins());
        assertEquals(CardType.INCREASE_SWAP_TIME, g.data("Alice").getCards().get(0).getType());
        assertTrue(lobby().getTimeUntilSwap() > lobby().getRoundTimeMs());
    }

    @Test
    void cardEffectsChangeTheWorldThePlayersAndTheTimer() throws Exception {
        Game g = new Game("Alice", "Bob");
        // Bob stands at x 40. A diamond ore and a coal ore are placed to see which one delete_ores
        // removes.
        g.run("tp Bob 40 64 0", "setblock 3 60 0 minecraft:diamond_ore", "setblock 0 64 20 minecraft:coal_ore");
        g.started("Alice", "Bob").run("op Alice");
        long before = lobby().getTimeUntilSwap();
        // Increase then decrease together leave more than 50 s above the earlier value, so the
        // increase outweighs the decrease.
        g.run("say Alice /death-race cards increase_swap_time", "say Alice /death-race cards decrease_swap_time");
        assertTrue(lobby().getTimeUntilSwap() > before + 50_000L);

        String mobs = g.run("say Alice /death-race cards spawn_pig", "say Alice /death-race cards spawn_chicken",
                "say Alice /death-race cards spawn_cow", "say Alice /death-race cards spawn_zombie",
                "say Alice /death-race cards spawn_skeleton", "say Alice /death-race cards spawn_creeper", "entities");
        for (String mob : new String[] {"pig", "chicken", "cow", "zombie", "skeleton", "creeper"}) {
            // Each mob appears one block above Bob's spot at 40 64 0, not at Alice, who cast the
            // cards.
            assertTrue(mobs.contains("[entities] minecraft:" + mob + " in overworld at 40.0 65.0 0.0"), mobs);
        }
        String ores = g.run("say Alice /death-race cards delete_ores");
        // The diamond ore at 3 60 0 is broken with no drop, while the coal ore at 0 64 20 stays in
        // place.
        assertTrue(ores.contains("[world] broke minecraft:diamond_ore at 3 60 0") && !ores.contains("dropping"), ores);
        assertEquals("minecraft:coal_ore", g.game.overworld().getBlock(new net.minecraft.class_2338(0, 64, 20)).id);
        // break_block_under removes the block beneath Bob, at y 63.
        assertTrue(g.run("say Alice /death-race cards break_block_under").contains("[world] broke minecraft:stone at 40 63 0"));
        // clear_item removes a random item, so it is cast up to 60 times while both players still
        // hold all 10 stacks. Each cast must notify Bob, and at least one must lower the count.
        for (int cast = 0; cast < 60 && stacks(g.player("Alice")) + stacks(g.player("Bob")) == 10; cast++) {
            assertTrue(g.run("say Alice /death-race cards clear_item").contains("[Bob] chat: An item was removed!"));
        }
        assertTrue(stacks(g.player("Alice")) + stacks(g.player("Bob")) < 10);

        // Bob, in the nether at y 64, ends at 74, ten blocks up.
        g.run("tp Bob 40 64 0 nether", "say Alice /death-race cards teleport_up");
        assertEquals(74.0, g.player("Bob").method_23318());
        // swap_locations puts Alice at Bob's x 40, in Bob's dimension.
        g.run("say Alice /death-race cards swap_locations");
        assertEquals(40.0, g.player("Alice").method_23317());
        assertEquals(class_1937.field_25180, g.player("Alice").method_37908().key);
        g.run("say Alice /death-race cards teleport_random");
        // teleport_random leaves Bob within 101 of zero on that axis and not below 63.
        assertTrue(Math.abs(g.player("Bob").method_23317()) <= 101 && g.player("Bob").method_23318() >= 63);
        g.run("say Alice /death-race cards teleport_nether");
        assertEquals(class_1937.field_25180, g.player("Bob").method_37908().key);
        g.run("say Alice /death-race cards clear_inventory");
        assertEquals(0, stacks(g.player("Alice")) + stacks(g.player("Bob")));
    }

    @Test
    void swapHotbarSlotCardSwapsTheTwoPickedSlots() throws Exception {
        Game g = new Game("Alice", "Bob").started("Alice", "Bob");
        // Bob's diamonds land in slot 5, the first slot after the five starter stacks.
        g.run("give Bob minecraft:diamond 5");
        // Card 2 of the first tab opens the slot picker, which shows Bob's stacks with the
        // diamonds drawn at 331,113.
        String out = g.run("key Alice H", "click Alice " + card(2), "screen Alice");
        assertTrue(out.contains("[Alice] screen opened: Swap Hotbar Slot (SwapHotbarScreen)")
                && out.contains("item minecraft:diamond x5 at 331,113"), out);
        // The click at 335,120 picks the diamond slot and 395,210 picks Alice's slot 8. Her slot 8
        // was empty, so the swap leaves Bob's slot 5 empty.
        g.run("click Alice 335 120", "click Alice 395 210");
        assertEquals("minecraft:diamond x5", g.player("Alice").method_31548().method_5438(8).toString());
        assertTrue(g.player("Bob").method_31548().method_5438(5).method_7960());
    }

    @Test
    void giveItemCardPicksOneFullStackFromTheSearch() throws Exception {
        Game g = new Game("Alice").started("Alice");
        g.run("op Alice");
        // The picker opens with items already listed.
        String picker = g.run("say Alice /death-race cards give_item", "screen Alice");
        assertTrue(picker.contains("[Alice] screen opened: Pick an Item (ItemPickerScreen)") && !picker.contains("item empty"), picker);
        // Typing ender narrows the list to one item, the ender pearl.
        picker = g.run("type Alice ender", "screen Alice");
        assertTrue(picker.contains("item minecraft:ender_pearl x1 at 204,134") && picker.contains("\"1 items\""), picker);
        // Clicking it gives a full stack of 16 pearls in slot 5, the first free slot after the
        // starter pack.
        assertTrue(g.run("click Alice 210 140").contains("[Alice] chat: +1 stack of Ender Pearl!"));
        assertEquals("minecraft:ender_pearl x16", g.player("Alice").method_31548().method_5438(5).toString());
    }

    @Test
    void powerUpsAreGrantedAndUsedFromTheBar() throws Exception {
        Game g = new Game("Alice", "Bob").started("Alice", "Bob");
        // Alice buying card 0 of the first tab gives Bob a power-up in slot 0. It is cleared so
        // the tray holds exactly REVIVE, CANCEL and DRAW in slots 0 to 2.
        g.run("op Alice", "key Alice H", "click Alice " + card(0));
        assertNotNull(g.data("Bob").getPowerUp(0));
        g.data("Bob").clearPowerUpSlot(0);
        tray(g, "Bob", PowerUpType.REVIVE, PowerUpType.CANCEL, PowerUpType.DRAW);

        assertTrue(g.run("key Bob E", "click Bob " + powerUpSlot(0)).contains("[Bob] chat: Revive armed!"));
        // Pressing Q over slot 1 tries Cancel while Revive is still armed; it is refused without
        // any chat message.
        assertFalse(g.run("move Bob " + powerUpSlot(1), "key Bob Q").contains("[Bob] chat"), "one armed power-up at a time");
        // The armed Revive turns Bob's death into survival at 1 health, with totem particles and
        // three effects.
        String revive = g.run("kill Bob");
        assertTrue(revive.contains("[Bob] survived a fatal hit, health 1.0") && revive.contains("particles minecraft:totem_of_undying"), revive);
        assertEquals(3, g.player("Bob").effects.size());

        // With Revive spent, Cancel can be armed against Alice and swallows her next card, so Bob
        // stays at 64.
        assertTrue(g.run("move Bob " + powerUpSlot(1), "key Bob Q").contains("Alice's next card will be cancelled."));
        String cancelled = g.run("say Alice /death-race cards teleport_up");
        assertTrue(cancelled.contains("[Alice] chat: Your card was cancelled") && cancelled.contains("[Bob] chat: Your Cancel trap triggered"), cancelled);
        assertEquals(64.0, g.player("Bob").method_23318());

        // Draw plays a card at once and adds one card to Bob's list.
        assertTrue(g.run("click Bob " + powerUpSlot(2)).contains("[Bob] chat: Draw activated! Playing: "));
        assertEquals(1, g.data("Bob").getCards().size());
    }

    @Test
    void coinFlipGuessFlipsAndAWinPaysTheChosenReward() throws Exception {
        Game g = new Game("Alice", "Bob").started("Alice", "Bob");
        g.run("key Bob E");
        // The flip is random, so the test retries up to 30 times, adding a fresh Coin Flip and
        // clicking slot 0 on each try.
        for (int attempt = 0; attempt < 30; attempt++) {
            tray(g, "Bob", PowerUpType.COIN_FLIP);
            assertTrue(g.run("click Bob " + powerUpSlot(0)).contains("[Bob] screen opened: Coin Flip (CoinFlipScreen)"));
            // 250,235 submits a guess, and the 1.5 s sleep lets the result show.
            String flip = g.run("click Bob 250 235", "sleep 1.5", "screen Bob");
            if (flip.contains("Pick a reward")) {
                // 150,235 picks the coin reward: the 2 starting coins plus 5 give 7.
                assertTrue(g.run("click Bob 150 235").contains("[Bob] chat: +5 coins!"));
                assertEquals(7, g.data("Bob").getCoins());
                return;
            }
            assertTrue(flip.contains("No luck"), flip);
            // After a loss the result screen is waited out for 1.7 s, then the inventory is
            // reopened with E so the bar can be clicked on the next try.
            g.run("sleep 1.7", "screen Bob", "key Bob E");
        }
        throw new AssertionError("no coin flip won in 30 tries");
    }

    @Test
    void adminCommandsChangeCoinsAndPointsOrExplainWhyNot() throws Exception {
        // Carl is online but not in the game.
        Game g = new Game("Alice", "Bob", "Carl").started("Alice", "Bob");
        g.run("op Alice");
        // Bob's 2 starting coins plus 4 make 6.
        String coins = g.run("say Alice /death-race givecoin Bob 4");
        assertTrue(coins.contains("[Alice] feedback: Gave 4 coins to Bob (now has 6)") && coins.contains("[Bob] chat: You received 4 coins!"), coins);
        // The deathrace alias works too; 3 points minus 1 leaves 2.
        g.run("say Alice /deathrace givepoint Bob 3");
        assertTrue(g.run("say Alice /death-race takepoint Bob 1").contains("[Bob] chat: -1 point!"));
        assertEquals(2, g.data("Bob").getScore());
        assertTrue(g.run("say Alice /death-race cards spawn_cow").contains("[Alice] feedback: Activated card: Spawn Cow"));
        assertTrue(g.run("suggest Alice /death-race cards sp").contains("[spawn_pig, spawn_chicken, spawn_cow, spawn_zombie, spawn_skeleton, spawn_creeper]"));

        assertTrue(g.run("say Alice /death-race cards nope").contains("[Alice] error: Unknown card: nope"));
        // Carl is an op, yet outside an active game he cannot play a card.
        assertTrue(g.run("op Carl", "say Carl /death-race cards spawn_pig").contains("[Carl] error: You must be in an active game to play a card."));
        assertTrue(g.run("console /death-race cards spawn_pig").contains("[console] error: This command must be run by a player."));
        // The amount argument has a minimum of 1, so 0 is rejected before any coins move.
        assertTrue(g.run("say Alice /death-race givecoin Bob 0").contains("[Alice] error: Integer must not be less than 1, found 0"));
        // Bob is not an op, so the admin commands are not recognized for him at all, and his coins
        // stay 6.
        assertTrue(g.run("say Bob /death-race givecoin Bob 5").contains("[Bob] error: Unknown or incomplete command"));
        assertTrue(g.run("say Bob /death-race cards spawn_pig").contains("[Bob] error: Unknown or incomplete command"));
        assertEquals(6, g.data("Bob").getCoins());
    }

    @Test
    void enderChestKeyOpensThePlayersEnderChest() throws Exception {
        Game g = new Game("Alice");
        // Three oak logs go into slot 4 of the container that key B then opens as Alice's ender
        // chest.
        g.player("Alice").method_7274().method_5447(4, new class_1799(class_1802.field_8583, 3));
        assertTrue(g.run("key Alice B").contains("[Alice] container opened: Ender Chest (9x3): 4: minecraft:oak_log x3"));
    }

    @Test
    void joiningSyncsStateAndPowerUpsAndLeavingClearsACoinFlip() throws Exception {
        Game g = new Game("Alice").started("Alice");
        // DRAW and COIN_FLIP go to slots 0 and 1.
        tray(g, "Alice", PowerUpType.DRAW, PowerUpType.COIN_FLIP);
        // Rejoining restores the tray, with the flip texture drawn over slot 1. Bob, newly joined,
        // sees Alice listed in the lobby.
        g.run("leave Alice", "join Alice", "join Bob");
        assertTrue(g.run("key Alice E", "screen Alice").contains("texture death-race:textures/gui/flip.png at 283,15"));
        assertTrue(g.run("key Bob G", "screen Bob").contains("\"▸ Alice\""));

        // Clicking slot 1 starts a flip, then Alice leaves and rejoins before guessing.
        assertTrue(g.run("click Alice " + powerUpSlot(1), "leave Alice", "join Alice").contains("[Alice] screen opened: Coin Flip"));
        // A guess sent straight to the manager after the rejoin gets no chat reply, because
        // leaving cleared the flip.
        CoinFlipManager.handleGuess(g.player("Alice"), true);
        assertFalse(g.printed().contains("[Alice] chat"), "the guess of a flip begun before leaving is not taken");
    }

    @Test
    void playerDataSurvivesTheNbtRoundTrip() {
        PlayerData data = new PlayerData(UUID.randomUUID());
        data.addCoins(7);
        data.addScore(3);
        data.setReceivedStarterPack(true);
        data.setArmedPowerUp(PowerUpType.CANCEL);
        data.addCard(new GameCard(CardType.TELEPORT_UP));
        data.addPowerUp(PowerUpType.REVIVE);
        data.addPowerUp(PowerUpType.DRAW);
        // Clearing slot 0 removes REVIVE and leaves DRAW in slot 1. The round trip must keep that
        // gap rather than move DRAW down.
        data.clearPowerUpSlot(0);

        PlayerData copy = PlayerData.fromNbt(data.toNbt());
        assertEquals(data.getPlayerUuid(), copy.getPlayerUuid());
        assertEquals(7, copy.getCoins());
        assertEquals(3, copy.getScore());
        assertTrue(copy.hasReceivedStarterPack());
        assertEquals(PowerUpType.CANCEL, copy.getArmedPowerUp());
        assertEquals(CardType.TELEPORT_UP, copy.getCards().get(0).getType());
        assertNull(copy.getPowerUp(0));
        assertEquals(PowerUpType.DRAW, copy.getPowerUp(1));
    }
}
