// Stand-in for brigadier's CommandNode: a named node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final String name;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final Predicate<S> requirement;
    private final Command<S> command;

    protected CommandNode(String name, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.requirement = requirement;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public Collection<CommandNode<S>> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /**
     * Appends even when a child of the same name exists; real Brigadier merges such a child into
     * the existing node.
     */
    public void addChild(CommandNode<S> node) {
        children.add(node);
    }
}
