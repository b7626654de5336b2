// Stand-in for Minecraft's Item (class_1792): a max stack size; its id comes from the item registry.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(int maxCount) {
        this.maxCount = maxCount;
    }

    public int method_7882() {
        return maxCount;
    }

    /** The English name, from the id: "stone_pickaxe" is "Stone Pickaxe". */
    public class_2561 method_7848() {
        StringBuilder name = new StringBuilder();
        for (String word : class_7923.field_41178.method_10221(this).method_12832().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }
}
