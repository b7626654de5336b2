// Stand-in for Minecraft's StatusEffects (class_1294).
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5924 = effect("regeneration");
    public static final class_6880<class_1291> field_5898 = effect("absorption");
    public static final class_6880<class_1291> field_5918 = effect("fire_resistance");

    private static class_6880<class_1291> effect(String id) {
        class_1291 effect = new class_1291("minecraft:" + id);
        return () -> effect;
    }
}
