// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command (a player or the console) and their permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import standin.Console;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void method_9213(class_2561 message) {
        Console.print(name(), "error: " + message.getString());
    }

    /**
     * The broadcastToOps flag is ignored here; Minecraft also relays the feedback to other
     * operators when it is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        Console.print(name(), "feedback: " + feedback.get().getString());
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    private String name() {
        return player != null ? player.name : "console";
    }
}
