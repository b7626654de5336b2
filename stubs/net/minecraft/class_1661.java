// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0-8 the hotbar), 4 armor, 1 offhand.
package net.minecraft;

import standin.Console;

public class class_1661 extends class_1277 {
    private static final int MAIN = 36;

    public final class_1657 player;
    public int field_7545;

    public class_1661(class_1657 player) {
        super(41);
        this.player = player;
    }

    /** insertStack: merge into stacks of the same item, then the first empty main slot. */
    public boolean method_7394(class_1799 stack) {
        // Matches stacks on the item alone and ignores the selected slot and offhand; Minecraft
        // also compares components and tries those two slots first.
        int max = stack.method_7909().method_7882();
        for (int i = 0; i < MAIN && !stack.method_7960(); i++) {
            class_1799 held = stacks[i];
            if (!held.method_7960() && held.method_7909() == stack.method_7909() && held.method_7947() < max) {
                int moved = Math.min(max - held.method_7947(), stack.method_7947());
                held.method_7939(held.method_7947() + moved);
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        for (int i = 0; i < MAIN && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack.method_7972();
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }

    public void method_7398(class_1799 stack) {
        if (!method_7394(stack)) {
            Console.print(player.name, "dropped " + stack);
        }
    }
}
