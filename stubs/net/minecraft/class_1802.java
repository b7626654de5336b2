// Stand-in for Minecraft's Items (class_1802): the items the mod names, plus a few common ones to give and pick.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", 64);
    public static final class_1792 field_8583 = register("oak_log", 64);
    public static final class_1792 field_8387 = register("stone_pickaxe", 1);
    public static final class_1792 field_8528 = register("stone_sword", 1);
    public static final class_1792 field_8776 = register("stone_shovel", 1);
    public static final class_1792 field_8062 = register("stone_axe", 1);

    static {
        for (String id : new String[] {"stone", "cobblestone", "dirt", "oak_planks", "torch", "coal", "iron_ingot",
                "gold_ingot", "diamond", "emerald", "bread", "cooked_beef", "golden_apple", "arrow"}) {
            register(id, 64);
        }
        // Water buckets stack to 16 here; in Minecraft they stack to 1.
        for (String id : new String[] {"ender_pearl", "snowball", "water_bucket"}) {
            register(id, 16);
        }
        for (String id : new String[] {"diamond_sword", "diamond_pickaxe", "bow", "shield", "totem_of_undying"}) {
            register(id, 1);
        }
    }

    private static class_1792 register(String id, int maxCount) {
        return class_7923.field_41178.register(class_2960.method_60655("minecraft", id), new class_1792(maxCount));
    }
}
