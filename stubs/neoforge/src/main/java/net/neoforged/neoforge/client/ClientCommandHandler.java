/**
 * Stand-in for NeoForge's ClientCommandHandler: after loading, collects the client commands through
 * RegisterClientCommandsEvent and runs a typed line whose first word is one of them; its answers and the
 * dispatcher's errors go to the chat.
 */
package net.neoforged.neoforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.main.GameHooks;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientCommandHandler {
	private static final CommandBuildContext BUILD_CONTEXT = new CommandBuildContext() {};
	private static volatile CommandDispatcher<CommandSourceStack> dispatcher;

	private ClientCommandHandler() {}

	/** Posts RegisterClientCommandsEvent on the game bus and hands the game the resulting commands. */
	public static void init() {
		CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
		NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands, BUILD_CONTEXT));
		dispatcher = commands;
		GameHooks.clientCommands = ClientCommandHandler::runCommand;
	}

	/** Runs the line (without its slash) when its first word is a client command; false leaves it to the game. */
	public static boolean runCommand(String line) {
		if (dispatcher.getRoot().getChild(line.split(" ", 2)[0]) == null) return false;
		CommandSourceStack source = new CommandSourceStack();
		try {
			dispatcher.execute(line, source);
		} catch (CommandSyntaxException e) {
			source.sendFailure(Component.literal(e.getMessage()));
		} catch (RuntimeException e) {
			source.sendFailure(Component.literal("Command failed: " + e));
			e.printStackTrace();
		}
		return true;
	}
}
