// Stand-in for Minecraft's ItemStack (class_1799): an item and a count, with its packet codecs.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    /** OPTIONAL_PACKET_CODEC: an empty stack is written as count 0. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56438(
            (stack, buf) -> {
                // Writes the item as its id string, with no component data after it; Minecraft's
                // optional codec writes the item as a registry entry and then the stack's
                // component changes.
                buf.method_10804(stack.method_7960() ? 0 : stack.count);
                if (!stack.method_7960()) buf.method_10814(class_7923.field_41178.method_10221(stack.item).toString());
            },
            buf -> {
                int count = buf.method_10816();
                if (count <= 0) return field_8037;
                return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(buf.method_19772())), count);
            });

    /** PACKET_CODEC: refuses an empty stack both ways. */
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56438(
            (stack, buf) -> {
                if (stack.method_7960()) throw new IllegalArgumentException("Empty ItemStack not allowed");
                field_49268.encode(buf, stack);
            },
            buf -> {
                class_1799 stack = field_49268.decode(buf);
                if (stack.method_7960()) throw new IllegalArgumentException("Empty ItemStack not allowed");
                return stack;
            });

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    /**
     * Gives only the item's name; Minecraft's stack name takes a custom name set on the stack
     * first.
     */
    public class_2561 method_7964() {
        return item.method_7848();
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : class_7923.field_41178.method_10221(item) + " x" + count;
    }
}
