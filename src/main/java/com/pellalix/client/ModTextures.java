/*
 * Holds the fixed texture locations for the mod's GUI and maps game enums to them. Each constant
 * is built once from the "death-race" namespace and a path under textures/gui. The three lookup
 * methods turn a PowerUpType, CardType or CardRarity into one of these constants, so renderers can
 * pick an image from game state without knowing file paths. Each lookup is a switch expression
 * with no default, so every enum constant must have a case or the class will not compile.
 */
package com.pellalix.client;

import com.pellalix.card.CardRarity;
import com.pellalix.card.CardType;
import com.pellalix.powerup.PowerUpType;

import net.minecraft.class_2960;

public class ModTextures {

    // Fondos ui
    public static final class_2960 PANEL = class_2960.method_60655("death-race", "textures/gui/panel.png");
    public static final class_2960 SHOP_PANEL = class_2960.method_60655("death-race", "textures/gui/shop_panel.png");

    // Botones
    public static final class_2960 BUTTON_JOIN = class_2960.method_60655("death-race", "textures/gui/btn_join.png");
    public static final class_2960 BUTTON_LEAVE = class_2960.method_60655("death-race", "textures/gui/btn_leave.png");
    public static final class_2960 BUTTON_START = class_2960.method_60655("death-race", "textures/gui/btn_start.png");
    public static final class_2960 BUTTON_BUY = class_2960.method_60655("death-race", "textures/gui/btn_buy.png");
    public static final class_2960 BUTTON_CLOSE = class_2960.method_60655("death-race", "textures/gui/btn_close.png");

    // tabs de rareza
    public static final class_2960 TAB_SIMPLE = class_2960.method_60655("death-race", "textures/gui/tab_simple.png");
    public static final class_2960 TAB_FINE = class_2960.method_60655("death-race", "textures/gui/tab_fine.png");
    public static final class_2960 TAB_OK = class_2960.method_60655("death-race", "textures/gui/tab_ok.png");
    public static final class_2960 TAB_GOOD = class_2960.method_60655("death-race", "textures/gui/tab_good.png");
    public static final class_2960 TAB_OP = class_2960.method_60655("death-race", "textures/gui/tab_op.png");

    // cartas
    public static final class_2960 CARD_BREAK_BLOCK_UNDER = class_2960.method_60655("death-race", "textures/gui/cards/card_break_block_under.png");
    public static final class_2960 CARD_CLEAR_INVENTORIES = class_2960.method_60655("death-race", "textures/gui/cards/card_clear_inventories.png");
    public static final class_2960 CARD_CLEAR_ITEM = class_2960.method_60655("death-race", "textures/gui/cards/card_clear_specific_item.png");
    public static final class_2960 CARD_DECREASE_SWAP_TIME = class_2960.method_60655("death-race", "textures/gui/cards/card_decrease_swap_time.png");
    public static final class_2960 CARD_DELETE_ORES = class_2960.method_60655("death-race", "textures/gui/cards/card_delete_ores_nearby.png");
    public static final class_2960 CARD_GIVE_ITEM = class_2960.method_60655("death-race", "textures/gui/cards/card_give_specific_item.png");
    public static final class_2960 CARD_INCREASE_SWAP_TIME = class_2960.method_60655("death-race", "textures/gui/cards/card_increase_swap_time.png");
    public static final class_2960 CARD_SWAP_LOCATIONS = class_2960.method_60655("death-race", "textures/gui/cards/card_instant_swap.png");
    /**
     * Several card types share this image: getCardTexture maps SPAWN_ZOMBIE, SPAWN_SKELETON and
     * SPAWN_CREEPER here, and maps the three passive spawns to CARD_SPAWN_ANIMAL.
     */
    public static final class_2960 CARD_SPAWN_MOB = class_2960.method_60655("death-race", "textures/gui/cards/card_spawn_hostile_mob.png");
    public static final class_2960 CARD_SPAWN_ANIMAL = class_2960.method_60655("death-race", "textures/gui/cards/card_spawn_passive_mob.png");
    public static final class_2960 CARD_SWAP_HOTBAR = class_2960.method_60655("death-race", "textures/gui/cards/card_swap_hotbar_slot.png");
    public static final class_2960 CARD_TELEPORT_NETHER = class_2960.method_60655("death-race", "textures/gui/cards/card_teleport_nether.png");
    public static final class_2960 CARD_TELEPORT_RANDOM = class_2960.method_60655("death-race", "textures/gui/cards/card_teleport_random.png");
    public static final class_2960 CARD_TELEPORT_UP = class_2960.method_60655("death-race", "textures/gui/cards/card_teleport_up.png");

    public static final class_2960 COIN = class_2960.method_60655("death-race", "textures/gui/cards/coin.png");

    /**
     * Background strip for the power-up bar, which PowerUpBarRenderer draws at 122 by 22 pixels
     * with slot hit boxes computed from fixed offsets, so the image's frames must sit where those
     * offsets expect.
     */
    public static final class_2960 POWER_UPS_BAR = class_2960.method_60655("death-race", "textures/gui/power-ups.png");
    public static final class_2960 POWER_UP_CANCEL = class_2960.method_60655("death-race", "textures/gui/cancel.png");
    public static final class_2960 POWER_UP_DRAW = class_2960.method_60655("death-race", "textures/gui/draw.png");
    public static final class_2960 POWER_UP_REVIVE = class_2960.method_60655("death-race", "textures/gui/revive.png");
    public static final class_2960 POWER_UP_COIN_FLIP = class_2960.method_60655("death-race", "textures/gui/flip.png");

    /**
     * Returns the icon for a power-up. A null type throws NullPointerException from the switch,
     * and a PowerUpType constant added without a case here stops compilation.
     */
    public static class_2960 getPowerUpTexture(PowerUpType type) {
        return switch (type) {
            case CANCEL -> POWER_UP_CANCEL;
            case DRAW   -> POWER_UP_DRAW;
            case REVIVE -> POWER_UP_REVIVE;
            case COIN_FLIP -> POWER_UP_COIN_FLIP;
        };
    }

    /**
     * Maps every CardType to its art. Several types share one image, so the result does not
     * identify the card; for example, SPAWN_COW and SPAWN_PIG both yield CARD_SPAWN_ANIMAL.
     */
    public static class_2960 getCardTexture(CardType cardType) {
        return switch (cardType) {
            case INCREASE_SWAP_TIME -> CARD_INCREASE_SWAP_TIME;
            case DECREASE_SWAP_TIME -> CARD_DECREASE_SWAP_TIME;
            case SWAP_HOTBAR_SLOT   -> CARD_SWAP_HOTBAR;
            case BREAK_BLOCK_UNDER  -> CARD_BREAK_BLOCK_UNDER;
            case CLEAR_ITEM         -> CARD_CLEAR_ITEM;
            case SPAWN_ZOMBIE, SPAWN_SKELETON, SPAWN_CREEPER -> CARD_SPAWN_MOB;
            case SPAWN_PIG, SPAWN_CHICKEN, SPAWN_COW -> CARD_SPAWN_ANIMAL;
            case TELEPORT_UP        -> CARD_TELEPORT_UP;
            case TELEPORT_NETHER    -> CARD_TELEPORT_NETHER;
            case DELETE_ORES        -> CARD_DELETE_ORES;
            case TELEPORT_RANDOM    -> CARD_TELEPORT_RANDOM;
            case SWAP_LOCATIONS     -> CARD_SWAP_LOCATIONS;
            case CLEAR_INVENTORY    -> CARD_CLEAR_INVENTORIES;
            case GIVE_ITEM          -> CARD_GIVE_ITEM;
        };
    }

    /**
     * Returns the rarity tab image, one per CardRarity. Null input throws NullPointerException, as
     * in the other lookups.
     */
    public static class_2960 getRarityTexture(CardRarity rarity) {
        return switch (rarity) {
            case SIMPLE  -> TAB_SIMPLE;
            case FINE  -> TAB_FINE;
            case OK  -> TAB_OK;
            case GOOD -> TAB_GOOD;
            case OP   -> TAB_OP;
        };
    }
}
