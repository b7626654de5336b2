// Stand-in for Minecraft's DrawContext (class_332): records what a frame draws (texts, buttons, textures,
// items, tooltips, entities) so it can be printed. A texture of the mod's namespace must exist under assets/.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import standin.Console;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers = new class_4597.class_4598(this);

    static void checkTexture(class_2960 id) {
        // Only a texture in the mod's own namespace is checked. A missing one throws here, unlike
        // Minecraft, which logs it and draws its missing-texture pattern instead.
        if (id.method_12836().equals("death-race")
                && class_332.class.getClassLoader().getResource("assets/death-race/" + id.method_12832()) == null) {
            throw new IllegalStateException("Missing texture " + id);
        }
    }

    private void texture(class_2960 id, int x, int y, int width, int height) {
        checkTexture(id);
        drawn.add("texture " + id + " at " + x + "," + y + " " + width + "x" + height);
    }

    private int text(class_327 renderer, String text, int x, int y) {
        drawn.add("text \"" + Console.plain(text) + "\" at " + x + "," + y);
        return x + renderer.method_1727(text);
    }

    public void button(class_2561 message, int x, int y, int width, int height) {
        drawn.add("button \"" + Console.plain(message.getString()) + "\" at " + x + "," + y + " " + width + "x" + height);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        texture(texture, x, y, width, height);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int texWidth, int texHeight) {
        texture(texture, x, y, width, height);
    }

    /**
     * Fill records nothing in this stub, unlike Minecraft, which draws a filled rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        text(renderer, text.getString(), centerX - renderer.method_27525(text) / 2, y);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return text(renderer, text.getString(), x, y);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(renderer, text.getString(), x, y);
    }

    public void method_51440(class_327 renderer, class_5348 text, int x, int y, int width, int color) {
        text(renderer, text.getString(), x, y);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add("item " + stack + " at " + x + "," + y);
    }

    /**
     * The item count and durability overlay is neither drawn nor recorded here, unlike Minecraft.
     */
    public void method_51431(class_327 renderer, class_1799 stack, int x, int y) {
    }

    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        drawn.add("tooltip \"" + Console.plain(text.getString()) + "\" at " + x + "," + y);
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public class_4597.class_4598 method_51450() {
        return vertexConsumers;
    }

    public void method_51452() {
    }
}
