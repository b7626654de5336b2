// Stand-in for Minecraft's Registries (class_7923): the item registry.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60655("minecraft", "air"));
    /** Loading the items registers them. */
    private static final Object ITEMS = class_1802.field_8162;
}
