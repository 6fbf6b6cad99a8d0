// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher (plain host: walks the command tree word by word; written from the calls).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType TRAILING =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    private record Parsed<S>(CommandNode<S> last, Map<String, Object> args, int cursor, CommandSyntaxException error) {
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parsed<S> parsed = parse(root, reader, source, new LinkedHashMap<>());
        if (parsed.cursor() < input.length()) {
            if (parsed.error() != null) {
                throw parsed.error();
            }
            reader.setCursor(parsed.cursor());
            throw (parsed.last() == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        }
        Command<S> command = parsed.last().getCommand();
        if (command == null || parsed.last() == root) {
            reader.setCursor(parsed.cursor());
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        return command.run(new CommandContext<>(source, input, parsed.args(), command));
    }

    private Parsed<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) {
        int start = reader.getCursor();
        if (!reader.canRead()) {
            return new Parsed<>(node, args, start, null);
        }
        if (node != root) {
            if (reader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                return new Parsed<>(node, args, start, TRAILING.createWithContext(reader));
            }
            reader.skip();
        }
        int childStart = reader.getCursor();
        String word = reader.readUnquotedString();
        reader.setCursor(childStart);
        List<CommandNode<S>> candidates = new ArrayList<>();
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode<S>) {
            candidates.add(literal);
        } else {
            node.getChildren().stream().filter(c -> c instanceof ArgumentCommandNode<?, ?>).forEach(candidates::add);
        }
        Parsed<S> best = new Parsed<>(node, args, start, null);
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader copy = new StringReader(reader.getString());
            copy.setCursor(childStart);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            Parsed<S> result;
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    childArgs.put(argument.getName(), argument.getType().parse(copy));
                    if (copy.canRead() && copy.peek() != ARGUMENT_SEPARATOR_CHAR) {
                        throw TRAILING.createWithContext(copy);
                    }
                } else {
                    copy.setCursor(childStart + word.length());
                }
                result = parse(child, copy, source, childArgs);
            } catch (CommandSyntaxException e) {
                result = new Parsed<>(node, args, start, e);
            }
            if (result.cursor() >= reader.getString().length() && result.error() == null) {
                return result;
            }
            if (best.error() == null && result.error() != null || result.cursor() > best.cursor()) {
                best = result;
            }
        }
        return best;
    }
}
