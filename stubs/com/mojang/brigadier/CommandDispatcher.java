// Stand-in for brigadier's CommandDispatcher: a small command tree parser for the stand-in game.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", s -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        // Splits on single spaces, so each argument consumes exactly one token; real Brigadier
        // parses with a StringReader, so quoted or greedy string arguments can span spaces.
        for (String token : input.split(" ", -1)) {
            node = step(node, token, input, source, arguments);
        }
        if (node.getCommand() == null) {
            throw unknown(input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Returns plain strings at once; real Brigadier's getCompletionSuggestions takes ParseResults
     * and returns a CompletableFuture of Suggestions.
     */
    public List<String> getCompletionSuggestions(String input, S source) {
        String[] tokens = input.split(" ", -1);
        String partial = tokens[tokens.length - 1];
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        try {
            for (int i = 0; i < tokens.length - 1; i++) {
                node = step(node, tokens[i], input, source, arguments);
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        List<String> result = new ArrayList<>();
        int start = input.length() - partial.length();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode) {
                if (child.getName().startsWith(partial)) {
                    result.add(child.getName());
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                try {
                    result.addAll(argument.getCustomSuggestions()
                            .getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(input, start))
                            .join().getList());
                } catch (CommandSyntaxException e) {
                    // a provider that cannot suggest anything contributes nothing
                }
            }
        }
        return result;
    }

    // Moves from node to the visible child matching token, recording parsed argument values.
    private CommandNode<S> step(CommandNode<S> node, String token, String input, S source,
            Map<String, Object> arguments) throws CommandSyntaxException {
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().equals(token)) {
                return child;
            }
        }
        // Only the first usable argument child is tried, and its parse error propagates; real
        // Brigadier tries every matching argument child and keeps the best parse.
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source)) {
                arguments.put(argument.getName(), argument.getType().parse(token));
                return child;
            }
        }
        throw unknown(input);
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
