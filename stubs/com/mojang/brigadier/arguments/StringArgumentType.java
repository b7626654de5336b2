// Stand-in for brigadier's StringArgumentType: a single-word string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, String.class);
    }

    /**
     * Returns any token; brigadier's word() accepts only unquoted-string characters.
     */
    @Override
    public String parse(String token) {
        return token;
    }
}
