// Stand-in for Minecraft's TextureManager (class_1060).
package net.minecraft;

public class class_1060 {
    public void method_22813(class_2960 id) {
        class_332.checkTexture(id);
    }
}
