// Stand-in for Minecraft's CommandBuildContext: the registries commands may look things up in; the stand-in game
// has none to offer.
package net.minecraft.commands;

public interface CommandBuildContext {
	/** The context over the game's (here: no) registries. */
	static CommandBuildContext simple() {
		return new CommandBuildContext() {};
	}
}
