/*
 * Applies the effect of a played card on the server. executeCard first checks whether the caster's
 * player data has a cancel trap armed. If it does, it clears that power-up, tells both sides and
 * plays nothing; otherwise it switches on the card type to a private effect method. Most effects
 * gather the lobby's online players and act on each one. Two cards only send a packet to the
 * caster and finish later: the hotbar swap through executeHotbarSwap, and the item pick through
 * the shared pending set that takeItemPick reads.
 */
package com.pellalix.card;

import com.pellalix.game.DeathRaceGameData;
import com.pellalix.game.Lobby;
import com.pellalix.game.PlayerData;
import com.pellalix.network.HotbarSyncPacket;
import com.pellalix.network.OpenItemPickerPacket;
import com.pellalix.powerup.PowerUpManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class CardExecutor {

    /**
     * Shared by clearRandomItem and teleportRandom; created without a seed, so draws differ from
     * run to run.
     */
    private static final Random RANDOM = new Random();
    // Players who were offered the item picker and have not picked yet.
    private static final Set<UUID> awaitingItemPick = new HashSet<>();

    /**
     * Returns false only when a cancel trap consumed the card, and true after dispatch even if the
     * effect then found no opponent or no players. A caster with no player data (null) skips the
     * trap check entirely. The opponent notice uses PowerUpManager.findOpponent, not this class's
     * own findOpponent helper.
     */
    public static boolean executeCard(CardType cardType, class_3222 caster,
                                      class_3218 world, Lobby lobby) {
        PlayerData casterData = DeathRaceGameData.getPlayerData(caster.method_5667());
        if (casterData != null && casterData.isCancelArmed()) {
            // Cleared before syncToClient so the state sent to the caster's client already lacks
            // the armed power-up.
            casterData.setArmedPowerUp(null);
            caster.method_7353(class_2561.method_43470(
                    "§cYour card was cancelled by an opponent's trap!"), false);
            PowerUpManager.syncToClient(caster, casterData);
            class_3222 opponent = PowerUpManager.findOpponent(caster, lobby, world);
            if (opponent != null) {
                opponent.method_7353(class_2561.method_43470(
                        "§aYour Cancel trap triggered - " + caster.method_5477().getString()
                                + "'s card was cancelled!"), false);
            }
            return false;
        }

        // Only the hotbar swap, location swap and item picker take the caster; the timer cards act
        // on the lobby, and the rest act on every online lobby member, caster included.
        switch (cardType) {
            case INCREASE_SWAP_TIME      -> increaseSwapTime(lobby);
            case DECREASE_SWAP_TIME      -> decreaseSwapTime(lobby);
            case SWAP_HOTBAR_SLOT        -> swapHotbarSlot(caster, lobby, world);
            case BREAK_BLOCK_UNDER       -> breakBlockUnder(lobby, world);
            case CLEAR_ITEM              -> clearRandomItem(lobby, world);
            case SPAWN_PIG               -> spawnEntity(class_1299.field_6093, lobby, world);
            case SPAWN_CHICKEN           -> spawnEntity(class_1299.field_6132, lobby, world);
            case SPAWN_COW               -> spawnEntity(class_1299.field_6085, lobby, world);
            case TELEPORT_UP             -> teleportUp(lobby, world);
            case SPAWN_ZOMBIE            -> spawnEntity(class_1299.field_6051, lobby, world);
            case SPAWN_SKELETON          -> spawnEntity(class_1299.field_6137, lobby, world);
            case SPAWN_CREEPER           -> spawnEntity(class_1299.field_6046, lobby, world);
            case TELEPORT_NETHER         -> teleportToNether(lobby, world);
            case DELETE_ORES             -> deleteNearbyOres(lobby, world);
            case TELEPORT_RANDOM         -> teleportRandom(lobby, world);
            case SWAP_LOCATIONS          -> swapLocations(caster, lobby, world);
            case CLEAR_INVENTORY         -> clearInventories(lobby, world);
            case GIVE_ITEM               -> openItemPicker(caster);
        }
        return true;
    }

    /**
     * Both timer cards go through Lobby.addSwapTime, the increase with 120000 and the decrease
     * with -60000, in the same units.
     */
    private static void increaseSwapTime(Lobby lobby) {
        lobby.addSwapTime(120_000L);
    }

    private static void decreaseSwapTime(Lobby lobby) {
        lobby.addSwapTime(-60_000L);
    }

    /**
     * Only starts the swap: it sends the caster both hotbars and the opponent's name, and no
     * inventory changes until executeHotbarSwap is called with the chosen slots. With no online
     * opponent it just tells the caster.
     */
    private static void swapHotbarSlot(class_3222 caster, Lobby lobby, class_3218 world) {
        class_3222 opponent = findOpponent(caster, lobby, world);
        if (opponent == null) {
            caster.method_7353(class_2561.method_43470("§cNo opponent to swap with!"), false);
            return;
        }

        // Build both hotbars (slots 0-8) and open the swap UI on the caster
        List<class_1799> myHotbar = new ArrayList<>();
        List<class_1799> oppHotbar = new ArrayList<>();
        // Nine entries per list, indices 0 to 8, the same range executeHotbarSwap clamps to.
        for (int i = 0; i < 9; i++) {
            myHotbar.add(caster.method_31548().method_5438(i).method_7972());
            oppHotbar.add(opponent.method_31548().method_5438(i).method_7972());
        }
        String oppName = opponent.method_5477().getString();
        ServerPlayNetworking.send(caster, new HotbarSyncPacket(myHotbar, oppHotbar, oppName));
        caster.method_7353(class_2561.method_43470(
                "§6Choose a slot from each hotbar to swap!"), false);
    }

    /**
     * Swaps the given hotbar slots between the caster and their opponent.
     *
     * @param mySlot       slot index (0–8) in the caster's hotbar
     * @param opponentSlot slot index (0–8) in the opponent's hotbar
     */
    public static void executeHotbarSwap(class_3222 caster, Lobby lobby, class_3218 world,
                                         int mySlot, int opponentSlot) {
        // The opponent is looked up again rather than carried over, so it is whichever online
        // lobby member findOpponent returns at this moment; none means the call does nothing.
        class_3222 opponent = findOpponent(caster, lobby, world);
        if (opponent == null) return;

        // Out-of-range indices are clamped rather than rejected: -3 becomes 0 and 12 becomes 8.
        mySlot       = Math.max(0, Math.min(8, mySlot));
        opponentSlot = Math.max(0, Math.min(8, opponentSlot));

        // Both stacks are read before either slot is written, so the second write cannot pick up
        // the result of the first.
        class_1799 fromMe  = caster.method_31548().method_5438(mySlot).method_7972();
        class_1799 fromOpp = opponent.method_31548().method_5438(opponentSlot).method_7972();

        caster.method_31548().method_5447(mySlot, fromOpp);
        opponent.method_31548().method_5447(opponentSlot, fromMe);

        // Messages number slots from 1, so index 0 is reported as slot 1.
        caster.method_7353(class_2561.method_43470(
                "§6Swapped your slot " + (mySlot + 1) + " with "
                        + opponent.method_5477().getString() + "'s slot " + (opponentSlot + 1) + "!"), false);
        opponent.method_7353(class_2561.method_43470(
                "§6" + caster.method_5477().getString() + " swapped your slot "
                        + (opponentSlot + 1) + " with their slot " + (mySlot + 1) + "!"), false);
    }

    private static void breakBlockUnder(Lobby lobby, class_3218 world) {
        List<class_3222> players = getPlayersInLobby(lobby, world);
        // Each block is broken in that player's own world, taken from the player rather than the
        // world argument, at the position one below the player's block position.
        for (class_3222 player : players) {
            ((class_3218) player.method_37908()).method_22352(player.method_24515().method_10074(), true);
        }
    }

    private static void clearRandomItem(Lobby lobby, class_3218 world) {
        List<class_3222> players = getPlayersInLobby(lobby, world);
        for (class_3222 player : players) {
            // The slot is drawn from the whole inventory size, not just the hotbar; for example, a
            // size of 41 gives 0 to 40.
            int randomSlot = RANDOM.nextInt(player.method_31548().method_5439());
            player.method_31548().method_5441(randomSlot);
            player.method_7353(class_2561.method_43470("§6An item was removed!"), false);
        }
    }

    private static void spawnEntity(class_1299<?> entityType,
                                    Lobby lobby, class_3218 world) {
        List<class_3222> players = getPlayersInLobby(lobby, world);
        // One entity per online player, created in that player's world and placed one block above
        // the player's position.
        for (class_3222 player : players) {
            class_3218 playerWorld = (class_3218) player.method_37908();
            class_1297 entity = entityType.method_5883(playerWorld);
            // When creation yields null, only that player is skipped and the loop continues.
            if (entity != null) {
                entity.method_33574(player.method_19538().method_1031(0, 1, 0));
                playerWorld.method_8649(entity);
            }
        }
    }

    private static void teleportUp(Lobby lobby, class_3218 world) {
        List<class_3222> players = getPlayersInLobby(lobby, world);
        for (class_3222 player : players) {
            // Keeps X, Z and both rotation values and adds 10 to Y in the player's current world,
            // so Y 64 becomes 74.
            player.method_14251((class_3218) player.method_37908(),
                    player.method_23317(),
                    player.method_23318() + 10,
                    player.method_23321(),
                    player.method_36454(),
                    player.method_36455());
            player.method_7353(class_2561.method_43470("§6Teleported up 10 blocks!"), false);
        }
    }

    private static void teleportToNether(Lobby lobby, class_3218 world) {
        List<class_3222> players = getPlayersInLobby(lobby, world);
        for (class_3222 player : players) {
            // Try to find the nether world
            class_3218 netherWorld = player.method_5682().method_3847(class_1937.field_25180);
            // Without that world on the server, the player is moved within the world argument
            // instead, and the same message is sent either way.
            if (netherWorld != null) {
                // Y is raised to at least 40 and X and Z are not scaled: a player at Y 12 arrives
                // at 40, and one at Y 90 stays at 90.
                player.method_14251(netherWorld,
                        player.method_23317(),
                        Math.max(40, player.method_23318()),
                        player.method_23321(),
                        player.method_36454(),
                        player.method_36455());
            } else {
                // Fallback: teleport to y=5 in the current world
                player.method_14251(world,
                        player.method_23317(),
                        5,
                        player.method_23321(),
                        player.method_36454(),
                        player.method_36455());
            }
            player.method_7353(class_2561.method_43470("§6Teleported to the nether!"), false);
        }
    }

    private static void deleteNearbyOres(Lobby lobby, class_3218 world) {
        List<class_3222> players = getPlayersInLobby(lobby, world);
        for (class_3222 player : players) {
            class_3218 playerWorld = (class_3218) player.method_37908();
            // The scan covers a cube 33 blocks on a side around the player's block position, 35937
            // lookups per player, and it grows with the cube of the radius.
            int radius = 16;
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        class_2338 pos = player.method_24515().method_10069(x, y, z);
                        class_2248 block = playerWorld.method_8320(pos).method_26204();
                        if (isOreBlock(block)) {
                            playerWorld.method_22352(pos, false);
                        }
                    }
                }
            }
            player.method_7353(class_2561.method_43470("§6Nearby ores deleted!"), false);
        }
    }

    /**
     * Identity comparison against eight fixed block constants; any block not listed is kept, so a
     * new ore type needs its constant added here.
     */
    private static boolean isOreBlock(class_2248 block) {
        return block == class_2246.field_10212
                || block == class_2246.field_27120
                || block == class_2246.field_10418
                || block == class_2246.field_10090
                || block == class_2246.field_10080
                || block == class_2246.field_10571
                || block == class_2246.field_10442
                || block == class_2246.field_10013;
    }

    private static void teleportRandom(Lobby lobby, class_3218 world) {
        List<class_3222> players = getPlayersInLobby(lobby, world);
        for (class_3222 player : players) {
            // Offsets come from nextInt(200) - 100, giving -100 to 99 on each axis: a draw of 150
            // moves +50, and a draw of 0 moves -100.
            int x = player.method_31477() + RANDOM.nextInt(200) - 100;
            int z = player.method_31479() + RANDOM.nextInt(200) - 100;
            // Get surface height at that position
            int y = world.method_8624(class_2902.class_2903.field_13197, x, z);
            // Height and destination both use the world argument, not the player's own world, so a
            // player in another world is brought into this one.
            player.method_14251(world, x, y, z, player.method_36454(), player.method_36455());
            player.method_7353(class_2561.method_43470("§6Teleported to random location!"), false);
        }
    }

    /**
     * Needs at least two online lobby members. The partner is the first one whose UUID differs
     * from the caster's, so in a larger lobby the order of Lobby.getPlayers decides who it is.
     */
    private static void swapLocations(class_3222 caster, Lobby lobby, class_3218 world) {
        List<class_3222> players = getPlayersInLobby(lobby, world);
        if (players.size() < 2) return;

        class_3222 other = null;
        for (class_3222 p : players) {
            if (!p.method_5667().equals(caster.method_5667())) {
                other = p;
                break;
            }
        }
        if (other == null) return;

        // Both positions are saved before any teleport, because moving the caster first would
        // change the coordinates that are later used as the partner's destination.
        double x1 = caster.method_23317(), y1 = caster.method_23318(), z1 = caster.method_23321();
        double x2 = other.method_23317(),  y2 = other.method_23318(),  z2 = other.method_23321();

        // The caster goes into the partner's world, while the partner goes into the world argument
        // rather than the caster's former world.
        caster.method_14251((class_3218) other.method_37908(), x2, y2, z2, caster.method_36454(), caster.method_36455());
        other.method_14251(world, x1, y1, z1, other.method_36454(), other.method_36455());

        caster.method_7353(class_2561.method_43470("§6Swapped locations!"), false);
        other.method_7353(class_2561.method_43470("§6Swapped locations!"), false);
    }

    /**
     * Empties the whole inventory of each online lobby member, caster included.
     */
    private static void clearInventories(Lobby lobby, class_3218 world) {
        List<class_3222> players = getPlayersInLobby(lobby, world);
        for (class_3222 player : players) {
            player.method_31548().method_5448();
            player.method_7353(class_2561.method_43470("§6Inventory cleared!"), false);
        }
    }

    /**
     * The UUID is recorded before the packet is sent so a later pick can be matched; offers
     * repeated before a pick collapse into one entry because this is a set.
     */
    private static void openItemPicker(class_3222 caster) {
        awaitingItemPick.add(caster.method_5667());
        ServerPlayNetworking.send(caster, new OpenItemPickerPacket());
        caster.method_7353(class_2561.method_43470(
                "§6Pick any item from the creative menu!"), false);
    }

    /** Takes the player's pending item pick; false if no picker was offered. */
    public static boolean takeItemPick(UUID playerUuid) {
        // Set.remove returns true only on the first call after an offer, so each offer yields at
        // most one pick; an unknown or repeated UUID gets false.
        return awaitingItemPick.remove(playerUuid);
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static class_3222 findOpponent(class_3222 player, Lobby lobby, class_3218 world) {
        // Returns the first lobby UUID, other than the player's, that matches an online player on
        // the world's server; offline members are skipped, and null means nobody else is online.
        for (UUID uuid : lobby.getPlayers()) {
            if (!uuid.equals(player.method_5667())) {
                class_3222 candidate = world.method_8503().method_3760().method_14602(uuid);
                if (candidate != null) return candidate;
            }
        }
        return null;
    }

    /**
     * Online lobby members in Lobby.getPlayers order, caller included. Members not found by UUID
     * are left out, so an empty or fully offline lobby gives an empty list and the effects do
     * nothing.
     */
    private static List<class_3222> getPlayersInLobby(Lobby lobby, class_3218 world) {
        List<class_3222> players = new ArrayList<>();
        for (UUID uuid : lobby.getPlayers()) {
            class_3222 p = world.method_8503().method_3760().method_14602(uuid);
            if (p != null) players.add(p);
        }
        return players;
    }
}
