// Stand-in for Minecraft's RegistryKey (class_5321): names a world.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
}
