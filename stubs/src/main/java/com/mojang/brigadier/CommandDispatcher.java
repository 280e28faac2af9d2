// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher, written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The command tree: registers literal roots, parses a line against the tree and runs its command. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    /** Adds a top-level command; one of the same name is merged with it. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> built = command.build();
        root.addChild(built);
        return root.getChild(built.getName());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Parses the line (without a leading "/") and runs the command it reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(input, source);
        return context.getCommand().run(context);
    }

    /**
     * Walks the tree word by word: a word equal to a literal child takes that child, otherwise each argument
     * child is tried in turn. Nodes whose requirement the source fails are skipped. The line must end on a node
     * with a command; else the error that got furthest into the line is thrown.
     */
    public CommandContext<S> parse(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandSyntaxException[] best = new CommandSyntaxException[1];
        CommandContext<S> context = walk(root, reader, source, new LinkedHashMap<>(), best);
        if (context == null) {
            throw best[0];
        }
        return context;
    }

    private CommandContext<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args,
                                   CommandSyntaxException[] best) {
        int start = reader.getCursor();
        boolean any = false;
        for (CommandNode<S> child : relevant(node, reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            any = true;
            reader.setCursor(start);
            Map<String, Object> parsed = new LinkedHashMap<>(args);
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.at("Expected whitespace to end one argument, but found trailing data", reader);
                }
                if (!child.isLiteral()) {
                    parsed.put(child.getName(), value);
                }
            } catch (CommandSyntaxException e) {
                offer(best, e);
                continue;
            }
            if (!reader.canRead()) {
                if (child.getCommand() != null) {
                    return new CommandContext<>(source, reader.getString(), parsed, child.getCommand());
                }
                offer(best, CommandSyntaxException.at("Unknown or incomplete command", reader));
                continue;
            }
            reader.skip();
            CommandContext<S> context = walk(child, reader, source, parsed, best);
            if (context != null) {
                return context;
            }
        }
        if (!any) {
            reader.setCursor(start);
            offer(best, CommandSyntaxException.at(node == root ? "Unknown or incomplete command"
                    : "Incorrect argument for command", reader));
        }
        return null;
    }

    private Collection<CommandNode<S>> relevant(CommandNode<S> node, StringReader reader) {
        int start = reader.getCursor();
        CommandNode<S> literal = node.getChild(reader.readWord());
        reader.setCursor(start);
        if (literal != null && literal.isLiteral()) {
            return List.of(literal);
        }
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.isLiteral()) {
                arguments.add(child);
            }
        }
        return arguments;
    }

    private static void offer(CommandSyntaxException[] best, CommandSyntaxException e) {
        if (best[0] == null || e.getCursor() > best[0].getCursor()) {
            best[0] = e;
        }
    }
}
