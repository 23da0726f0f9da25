// Stand-in for Brigadier's CommandDispatcher: the command tree; parses a line word by word and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes. A line is split into words at
 * single spaces; at each node an exactly matching literal wins, else the argument children are tried in order.
 */
public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	/** Adds the literal under the root; a root of the same name gets the new children merged in. */
	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return (LiteralCommandNode<S>) root.getChild(node.getName());
	}

	public RootCommandNode<S> getRoot() {
		return root;
	}

	/** Parses the whole line, then runs the command of the node it ends on. */
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> node = root;
		int cursor = 0;
		while (cursor < input.length()) {
			int end = input.indexOf(' ', cursor);
			if (end < 0) end = input.length();
			String word = input.substring(cursor, end);
			CommandNode<S> next = node.getChild(word) instanceof LiteralCommandNode<S> literal ? literal : null;
			CommandSyntaxException error = null;
			for (CommandNode<S> child : node.getChildren()) {
				if (next != null || word.isEmpty() || !(child instanceof ArgumentCommandNode<S, ?> argument)) continue;
				try {
					arguments.put(argument.getName(), argument.getType().parse(word));
					next = argument;
				} catch (CommandSyntaxException e) {
					if (error == null) error = e;
				}
			}
			if (next == null) throw new CommandSyntaxException(error != null ? error.getRawMessage() : unknown(node, word, input.substring(cursor)), input, cursor);
			node = next;
			cursor = end < input.length() ? end + 1 : end;
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException(node == root ? "Unknown command" : "Incomplete command, expected: " + names(node), input, cursor);
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	private String unknown(CommandNode<S> node, String word, String rest) {
		if (node == root) return "Unknown command '" + word + "'";
		if (node.getChildren().isEmpty()) return "Unexpected input '" + rest + "'";
		return "Unknown argument '" + word + "', expected: " + names(node);
	}

	private String names(CommandNode<S> node) {
		return node.getChildren().stream()
				.map(c -> c instanceof ArgumentCommandNode ? "<" + c.getName() + ">" : c.getName())
				.collect(Collectors.joining(", "));
	}
}
