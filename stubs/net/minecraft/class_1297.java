// Stand-in for Minecraft's Entity (class_1297): identity, world, position and rotation.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    public final UUID uuid;
    public final String name;
    protected class_1937 world;
    protected double x, y, z;
    protected float yaw, pitch;

    protected class_1297(UUID uuid, String name, class_1937 world) {
        this.uuid = uuid;
        this.name = name;
        this.world = world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.x(), pos.y(), pos.z());
    }

    /**
     * Only stores the coordinates; Minecraft's setPosition also moves the bounding box.
     */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /**
     * Fixed at 1.8 for every entity; Minecraft returns the height of the entity's current
     * dimensions, which varies by type and pose.
     */
    public float method_17682() {
        return 1.8f;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    @Override
    public String toString() {
        return String.format("%s in %s at %.1f %.1f %.1f", name, world.key.id().method_12832(), x, y, z);
    }
}
