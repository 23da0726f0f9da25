// Stand-in for Brigadier's ArgumentBuilder: gathers a node's children and command, then builds the node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/** Stand-in for Brigadier's ArgumentBuilder: collects children and a command, then builds a node; T is the self type. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	/** Holds the built children; adding through a node merges children of the same name. */
	private final RootCommandNode<S> children = new RootCommandNode<>();
	private Command<S> command;

	protected abstract T getThis();

	/** Builds the child now; later changes to its builder are not seen. */
	public T then(ArgumentBuilder<S, ?> argument) {
		children.addChild(argument.build());
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public Command<S> getCommand() {
		return command;
	}

	public abstract CommandNode<S> build();

	/** Gives the node this builder's children. */
	protected <N extends CommandNode<S>> N withChildren(N node) {
		for (CommandNode<S> child : children.getChildren()) node.addChild(child);
		return node;
	}
}
