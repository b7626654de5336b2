// Stand-in for Minecraft's TextRenderer (class_327): 6 pixels a character, 9 a line; formatting codes take no room.
package net.minecraft;

import standin.Console;

public class class_327 {
    public int method_1727(String text) {
        return Console.plain(text).length() * 6;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /**
     * A word wider than maxWidth stays whole on its own line; Minecraft's wrapping breaks such a
     * word.
     */
    public int method_44378(class_5348 text, int maxWidth) {
        int lines = 1, width = 0;
        for (String word : Console.plain(text.getString()).split(" ")) {
            int w = method_1727(word);
            if (width > 0 && width + 6 + w > maxWidth) {
                lines++;
                width = w;
            } else {
                width += (width > 0 ? 6 : 0) + w;
            }
        }
        return lines * 9;
    }
}
