// Stand-in for Minecraft's Text (class_2561): plain text; formatting codes stay in the string.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message, class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
