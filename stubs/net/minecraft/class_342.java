// Stand-in for Minecraft's TextFieldWidget (class_342): typed characters are appended, backspace removes the last.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private String suggestion;
    private Consumer<String> changedListener = text -> { };

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /**
     * Lowering the limit keeps longer text here, unlike Minecraft, which cuts the text to the new
     * length.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return text;
    }

    private void setText(String text) {
        this.text = text;
        changedListener.accept(text);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Unlike Minecraft, characters are not filtered, and there is no cursor.
        if (text.length() >= maxLength) return false;
        setText(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 259 || text.isEmpty()) return false;
        setText(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = text.isEmpty() && suggestion != null ? suggestion : text;
        context.drawn.add("text field \"" + shown + "\" at " + method_46426() + "," + method_46427());
    }
}
