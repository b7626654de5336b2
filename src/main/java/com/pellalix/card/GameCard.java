/*
 * Wraps one card type with an id taken from its ordinal, and converts it to and from a tag holding
 * both that id and the type name.
 */
package com.pellalix.card;

import net.minecraft.class_2487;

public class GameCard {
    private final CardType type;
    private final int id;

    public GameCard(CardType type) {
        this.type = type;
        this.id = type.ordinal();
    }

    public CardType getType() { return type; }
    public int getId() { return id; }
    public CardRarity getRarity() { return type.rarity; }
    public String getDisplayName() { return type.displayName; }

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_10569("id", id);
        tag.method_10582("type", type.name());
        return tag;
    }

    /**
     * Only the "type" string is read; the stored id is ignored and recomputed from the ordinal,
     * and an unknown name makes valueOf throw IllegalArgumentException.
     */
    public static GameCard fromNbt(class_2487 tag) {
        String typeName = tag.method_10558("type");
        CardType type   = CardType.valueOf(typeName);
        return new GameCard(type);
    }
}
