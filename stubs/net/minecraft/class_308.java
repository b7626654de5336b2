// Stand-in for Minecraft's DiffuseLighting (class_308): lighting set-up, nothing to do without a renderer.
package net.minecraft;

public class class_308 {
    public static void method_24211() {
    }

    public static void method_34742() {
    }
}
