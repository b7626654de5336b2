// Stand-in for Minecraft's LivingEntity (class_1309): health and status effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    public float field_6283;
    public float field_6241;
    public float field_6259;
    private float health = 20.0f;
    public final List<class_1293> effects = new ArrayList<>();

    protected class_1309(UUID uuid, String name, class_1937 world) {
        super(uuid, name, world);
    }

    /**
     * Clamps to a fixed maximum of 20, while Minecraft's LivingEntity clamps to its max-health
     * attribute.
     */
    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(20.0f, health));
    }

    public float method_6032() {
        return health;
    }

    public boolean method_6012() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    public boolean method_6092(class_1293 effect) {
        effects.removeIf(e -> e.effect() == effect.effect());
        return effects.add(effect);
    }
}
