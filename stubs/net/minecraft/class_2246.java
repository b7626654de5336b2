// Stand-in for Minecraft's Blocks (class_2246): the blocks the mod names and the world is made of, by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2246 {
    /**
     * Minecraft's Blocks has no such map; blocks are looked up by identifier through the block
     * registry.
     */
    public static final Map<String, class_2248> BY_ID = new LinkedHashMap<>();

    public static final class_2248 AIR = register("air");
    public static final class_2248 STONE = register("stone");
    public static final class_2248 field_10418 = register("coal_ore");
    public static final class_2248 field_10212 = register("iron_ore");
    public static final class_2248 field_27120 = register("copper_ore");
    public static final class_2248 field_10571 = register("gold_ore");
    public static final class_2248 field_10090 = register("lapis_ore");
    public static final class_2248 field_10080 = register("redstone_ore");
    public static final class_2248 field_10442 = register("diamond_ore");
    public static final class_2248 field_10013 = register("emerald_ore");

    static {
        for (String id : new String[] {"dirt", "cobblestone", "oak_planks"}) {
            register(id);
        }
    }

    private static class_2248 register(String id) {
        class_2248 block = new class_2248("minecraft:" + id);
        BY_ID.put(block.id, block);
        return block;
    }
}
