// Stand-in for Minecraft's SimpleInventory (class_1277): a fixed number of slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_1277 implements class_1263 {
    protected final class_1799[] stacks;

    public class_1277(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 removed = stacks[slot];
        stacks[slot] = class_1799.field_8037;
        return removed;
    }

    /**
     * Does nothing here, while Minecraft's SimpleInventory notifies its registered listeners.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public void method_5448() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    /** The filled slots, as "slot: item xN". */
    @Override
    public String toString() {
        List<String> filled = new ArrayList<>();
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].method_7960()) filled.add(i + ": " + stacks[i]);
        }
        return filled.isEmpty() ? "(empty)" : String.join(", ", filled);
    }
}
