// Stand-in for Minecraft's MatrixStack (class_4587): transforms, nothing to do without a renderer.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4587 {
    public void method_22903() {
    }

    public void method_22909() {
    }

    public void method_22904(double x, double y, double z) {
    }

    public void method_46416(float x, float y, float z) {
    }

    public void method_22905(float x, float y, float z) {
    }

    public void method_22907(Quaternionf rotation) {
    }
}
