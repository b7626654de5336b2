// Stand-in for Minecraft's CommandSource (class_2172): suggests the candidates that start with what was typed.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface class_2172 {
    static CompletableFuture<Suggestions> method_9264(Stream<String> candidates, SuggestionsBuilder builder) {
        // Matches prefixes only, unlike Minecraft, which also matches after each underscore.
        String typed = builder.getRemainingLowerCase();
        candidates.filter(c -> c.toLowerCase().startsWith(typed)).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
