// Stand-in for brigadier's ArgumentType: turns one input word into a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Brigadier's parse takes a StringReader, not one word.
     */
    T parse(String token) throws CommandSyntaxException;
}
