// Stand-in for Minecraft's EntityType (class_1299): creates plain entities of a type.
package net.minecraft;

import java.util.UUID;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1297> field_6093 = new class_1299<>("pig");
    public static final class_1299<class_1297> field_6132 = new class_1299<>("chicken");
    public static final class_1299<class_1297> field_6085 = new class_1299<>("cow");
    public static final class_1299<class_1297> field_6051 = new class_1299<>("zombie");
    public static final class_1299<class_1297> field_6137 = new class_1299<>("skeleton");
    public static final class_1299<class_1297> field_6046 = new class_1299<>("creeper");

    public final String id;

    private class_1299(String id) {
        this.id = "minecraft:" + id;
    }

    /**
     * Makes a bare entity, not the type's own entity class as Minecraft does.
     */
    @SuppressWarnings("unchecked")
    public T method_5883(class_1937 world) {
        return (T) new class_1297(UUID.randomUUID(), id, world) { };
    }
}
