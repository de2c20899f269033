// Stand-in for Brigadier's argument builders: a literal (no type) or a one-token argument, with its requirement, command and children.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * One class serves as both literal and argument, and a typed child takes any token, so its parse
 * error ends the search, where Brigadier would still try the sibling branches.
 */
public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> arguments = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
    public ArgumentBuilder<S> then(ArgumentBuilder<S> argument) { arguments.add(argument); return this; }
    public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
    public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
    public Command<S> getCommand() { return command; }

    public ArgumentBuilder<S> child(String token, S source, Map<String, Object> parsed) throws CommandSyntaxException {
        for (ArgumentBuilder<S> a : arguments) {
            if (!a.requirement.test(source) || (a.type == null && !a.name.equals(token))) continue;
            if (a.type != null) parsed.put(a.name, a.type.parse(token));
            return a;
        }
        return null;
    }
}
