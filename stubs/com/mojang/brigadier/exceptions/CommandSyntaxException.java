// Stand-in for brigadier's CommandSyntaxException: an error whose message is shown to the user.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
