package com.pellalix.game;

import com.pellalix.card.GameCard;
import com.pellalix.powerup.PowerUpType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;

/**
 * Per-player game data: coins, current-game score, collected Death Swap cards and power-ups.
 */
public class PlayerData {
    /** Number of power-up slots per player. */
    public static final int POWER_UP_SLOTS = 6;

    private final UUID playerUuid;
    private int coins;
    private int score;
    /** Cards collected this game. */
    private final List<GameCard> cards;
    private boolean hasReceivedStarterPack;
    /** Power-up tray — fixed-size array so the GUI slot index maps directly. Null = empty. */
    private final PowerUpType[] powerUps;
    /** The power-up a player has armed. Null = nothing armed. */
    private PowerUpType armedPowerUp;

    public PlayerData(UUID playerUuid) {
        this.playerUuid = playerUuid;
        this.coins = 0;
        this.score = 0;
        this.cards = new ArrayList<>();
        this.hasReceivedStarterPack = false;
        this.powerUps = new PowerUpType[POWER_UP_SLOTS];
        this.armedPowerUp = null;
    }

    public UUID getPlayerUuid() {
        return playerUuid;
    }

    // === Coins ===
    public int getCoins() {
        return coins;
    }

    public void addCoins(int amount) {
        // Negative amounts are allowed, and the result is clamped at zero. For example, 2 coins
        // plus -5 leaves 0.
        this.coins = Math.max(0, this.coins + amount);
    }

    public void removeCoins(int amount) {
        // Removing more than the balance leaves 0 rather than failing. Use canAfford beforehand to
        // tell whether the full cost is covered.
        this.coins = Math.max(0, this.coins - amount);
    }

    public void resetCoins() {
        this.coins = 0;
    }

    public boolean canAfford(int cost) {
        return this.coins >= cost;
    }

    // === Score (current game only) ===
    public int getScore() {
        return score;
    }

    public void addScore(int amount) {
        // Clamped at zero, so adjustScore can pass a negative delta without driving the score
        // below 0. For example, 1 plus -3 gives 0.
        this.score = Math.max(0, this.score + amount);
    }

    public void resetScore() {
        this.score = 0;
    }

    // === Cards (Death Swap) ===
    public void addCard(GameCard card) {
        cards.add(card);
    }

    public void removeCard(GameCard card) {
        // Only the first equal card is removed when duplicates are held.
        cards.remove(card);
    }

    public List<GameCard> getCards() {
        // Returns a copy, so edits to the returned list never reach this player's cards. Use
        // addCard, removeCard or clearCards instead.
        return new ArrayList<>(cards);
    }

    public void clearCards() {
        cards.clear();
    }

    // === Starter pack ===
    public boolean hasReceivedStarterPack() {
        return hasReceivedStarterPack;
    }

    public void setReceivedStarterPack(boolean received) {
        this.hasReceivedStarterPack = received;
    }

    // === Power-ups (Death Swap) ===
    /**
     * Defensive copy so callers can't mutate our array directly.
     */
    public PowerUpType[] getPowerUps() {
        return Arrays.copyOf(powerUps, powerUps.length);
    }

    /** The type in {@code slot}, or null if empty / out of range. */
    public PowerUpType getPowerUp(int slot) {
        // An out-of-range index returns null, the same as an empty slot.
        if (slot < 0 || slot >= powerUps.length) return null;
        return powerUps[slot];
    }

    /**
     * Places a power-up in the first empty slot.
     * Returns the slot index it landed in, or -1 if the inventory is full.
     */
    public int addPowerUp(PowerUpType type) {
        // Takes the lowest empty index. The same type may occupy several slots.
        for (int i = 0; i < powerUps.length; i++) {
            if (powerUps[i] == null) {
                powerUps[i] = type;
                return i;
            }
        }
        return -1;
    }

    /** Clears one slot regardless of what's in it. No-op for an out-of-range index. */
    public void clearPowerUpSlot(int slot) {
        if (slot >= 0 && slot < powerUps.length) {
            powerUps[slot] = null;
        }
    }

    // === Armed power-up ===
    public boolean hasArmedPowerUp() {
        return armedPowerUp != null;
    }

    public PowerUpType getArmedPowerUp() {
        return armedPowerUp;
    }

    /** Arms (or clears, via {@code null}) a power-up. */
    public void setArmedPowerUp(PowerUpType type) {
        this.armedPowerUp = type;
    }

    public boolean isCancelArmed() {
        return armedPowerUp == PowerUpType.CANCEL;
    }

    public boolean isReviveArmed() {
        return armedPowerUp == PowerUpType.REVIVE;
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("playerUuid", playerUuid.toString());
        nbt.method_10569("coins", coins);
        nbt.method_10569("score", score);
        nbt.method_10556("hasReceivedStarterPack", hasReceivedStarterPack);
        // The key is written only when something is armed. fromNbt tests for the key, so "nothing
        // armed" round-trips as null.
        if (armedPowerUp != null) {
            nbt.method_10582("armedPowerUp", armedPowerUp.name());
        }

        class_2499 cardList = new class_2499();
        for (GameCard card : cards) {
            cardList.add(card.toNbt());
        }
        nbt.method_10566("cards", cardList);

        class_2499 powerUpList = new class_2499();
        // Every slot writes one entry, with an empty entry for an empty slot. This keeps list
        // positions equal to slot indices on load.
        for (PowerUpType p : powerUps) {
            class_2487 slot = new class_2487();
            if (p != null) {
                slot.method_10582("type", p.name());
            }
            powerUpList.add(slot);
        }
        nbt.method_10566("powerUps", powerUpList);

        return nbt;
    }

    public static PlayerData fromNbt(class_2487 nbt) {
        // A missing or malformed UUID string makes fromString throw, so the whole record fails to
        // load.
        UUID playerUuid = UUID.fromString(nbt.method_10558("playerUuid"));
        PlayerData data = new PlayerData(playerUuid);
        data.coins = nbt.method_10550("coins");
        data.score = nbt.method_10550("score");
        data.hasReceivedStarterPack = nbt.method_10577("hasReceivedStarterPack");
        if (nbt.method_10545("armedPowerUp")) {
            // valueOf throws for a name that no longer matches a PowerUpType constant.
            data.armedPowerUp = PowerUpType.valueOf(nbt.method_10558("armedPowerUp"));
        }

        class_2499 cardList = nbt.method_10554("cards", 10);
        for (int i = 0; i < cardList.size(); i++) {
            class_2487 cardNbt = cardList.method_10602(i);
            data.cards.add(GameCard.fromNbt(cardNbt));
        }

        class_2499 powerUpList = nbt.method_10554("powerUps", 10);
        // Entries past POWER_UP_SLOTS are dropped. A shorter list leaves the remaining slots
        // empty.
        for (int i = 0; i < powerUpList.size() && i < data.powerUps.length; i++) {
            class_2487 slot = powerUpList.method_10602(i);
            if (slot.method_10545("type")) {
                data.powerUps[i] = PowerUpType.valueOf(slot.method_10558("type"));
            }
        }

        return data;
    }
}
