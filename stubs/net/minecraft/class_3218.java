// Stand-in for Minecraft's ServerWorld (class_3218): blocks (stone below y=64, air above, until set),
// spawned entities; particles and sounds are printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import standin.Console;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    public final Map<class_2338, class_2248> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_2248 getBlock(class_2338 pos) {
        return blocks.getOrDefault(pos, pos.y() < 64 ? class_2246.STONE : class_2246.AIR);
    }

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(getBlock(pos));
    }

    /**
     * Spawns no drops even when drop is true and only notes it in the print; Minecraft's
     * breakBlock drops the block's items.
     */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2248 block = getBlock(pos);
        if (block == class_2246.AIR) return false;
        blocks.put(pos, class_2246.AIR);
        Console.print("world", "broke " + block + " at " + pos.x() + " " + pos.y() + " " + pos.z()
                + (drop ? ", dropping it" : ""));
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        Console.print("world", "spawned " + entity);
        return true;
    }

    /**
     * The heightmap type is ignored: the result is one above the highest non-air block, scanning
     * down from the highest set block or y=63, so an untouched column gives 64.
     */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        int top = 63;
        for (class_2338 pos : blocks.keySet()) {
            if (pos.x() == x && pos.z() == z) top = Math.max(top, pos.y());
        }
        while (top > -64 && getBlock(new class_2338(x, top, z)) == class_2246.AIR) top--;
        return top + 1;
    }

    /**
     * Spread and speed are ignored and the result is count; Minecraft returns how many players the
     * particles were sent to.
     */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        Console.print("world", String.format("particles %s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
        return count;
    }

    public void method_47967(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch, long seed) {
        Console.print("world", String.format("sound %s at %.1f %.1f %.1f", sound.id(), x, y, z));
    }
}
