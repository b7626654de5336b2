/*
 * Lists every playable card with its display name, rarity and description text, grouped by rarity
 * from SIMPLE up to OP.
 */
package com.pellalix.card;

/**
 * Declaration order matters: GameCard uses each constant's ordinal as its id, so inserting or
 * reordering constants changes ids. Stored cards are restored by name through valueOf, so renaming
 * a constant makes old tags fail to load.
 */
public enum CardType {

    // ── SIMPLE ────────────────────────────────────────────────────────────────
    INCREASE_SWAP_TIME("Increase Swap Time",   CardRarity.SIMPLE, "Adds 2 minutes to the swap timer for everyone."),
    DECREASE_SWAP_TIME("Decrease Swap Time",   CardRarity.SIMPLE, "Removes 1 minute from the swap timer for everyone."),
    SWAP_HOTBAR_SLOT  ("Swap Hotbar Slot",     CardRarity.SIMPLE, "Swaps a random hotbar slot between you and your opponent."),

    // ── FINE ──────────────────────────────────────────────────────────────────
    BREAK_BLOCK_UNDER ("Break Block Under",    CardRarity.FINE,   "Breaks the block beneath every player's feet."),
    CLEAR_ITEM        ("Clear Item",           CardRarity.FINE,   "Removes a random item from every player's inventory."),
    SPAWN_PIG         ("Spawn Pig",            CardRarity.FINE,   "Spawns a pig next to every player."),
    SPAWN_CHICKEN     ("Spawn Chicken",        CardRarity.FINE,   "Spawns a chicken next to every player."),
    SPAWN_COW         ("Spawn Cow",            CardRarity.FINE,   "Spawns a cow next to every player."),

    // ── OK ────────────────────────────────────────────────────────────────────
    TELEPORT_UP       ("Teleport Up 10 Blocks",CardRarity.OK,     "Teleports every player 10 blocks straight up."),
    SPAWN_ZOMBIE      ("Spawn Zombie",         CardRarity.OK,     "Spawns a zombie next to every player."),
    SPAWN_SKELETON    ("Spawn Skeleton",        CardRarity.OK,     "Spawns a skeleton next to every player."),
    SPAWN_CREEPER     ("Spawn Creeper",        CardRarity.OK,     "Spawns a creeper next to every player."),
    TELEPORT_NETHER   ("Teleport to Nether",   CardRarity.OK,     "Teleports every player into the Nether."),

    // ── GOOD ──────────────────────────────────────────────────────────────────
    DELETE_ORES        ("Delete Nearby Ores",  CardRarity.GOOD,   "Destroys all ore blocks within 16 blocks of every player."),
    TELEPORT_RANDOM    ("Teleport Random Location", CardRarity.GOOD, "Teleports every player to a random spot nearby."),

    // ── OP ────────────────────────────────────────────────────────────────────
    SWAP_LOCATIONS     ("Swap Player Locations", CardRarity.OP,    "Swaps your position with your opponent's."),
    CLEAR_INVENTORY    ("Clear Inventory",      CardRarity.OP,     "Empties every player's entire inventory."),
    GIVE_ITEM          ("Give Item",            CardRarity.OP,     "Gives every player 5 diamonds.");

    /**
     * The description is text only; CardExecutor switches on the constant itself and never reads
     * this field, so editing it does not change what a card does.
     */
    public final String displayName;
    public final CardRarity rarity;
    public final String description;

    /**
     * Each constant needs a case in CardExecutor.executeCard's switch. One left out still compiles
     * but does nothing when played, while executeCard still returns true.
     */
    CardType(String displayName, CardRarity rarity, String description) {
        this.displayName = displayName;
        this.rarity      = rarity;
        this.description = description;
    }
}
