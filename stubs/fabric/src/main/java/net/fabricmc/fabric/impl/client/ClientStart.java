// Stand-in for Fabric's client start-up: makes the game, hooks up Fabric API's events, runs the mods' entrypoints.
package net.fabricmc.fabric.impl.client;

import java.io.IOException;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientBlockEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.main.GameHooks;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.launch.Launch;

/**
 * Stand-in for Fabric's client start-up (loaded through the transforming class loader): makes the game, joins
 * Fabric API's events and registries to the game's hooks, runs the mods' entrypoints, builds the client command
 * dispatcher and runs the console.
 */
public final class ClientStart {

	private static final Logger LOG = LoggerFactory.getLogger("Fabric");

	private ClientStart() {}

	public static void run(Launch.Settings settings) throws IOException {
		Minecraft mc = new Minecraft(new GameConfig(settings.gameDir(), settings.width(), settings.height(), settings.density()));
		connectEvents();
		FabricLoader loader = FabricLoader.getInstance();
		for (EntrypointContainer<ModInitializer> c : loader.getEntrypointContainers("main", ModInitializer.class)) {
			c.getEntrypoint().onInitialize();
		}
		for (EntrypointContainer<ClientModInitializer> c : loader.getEntrypointContainers("client", ClientModInitializer.class)) {
			c.getEntrypoint().onInitializeClient();
		}
		mc.init();
		commands(mc);
		new Console(mc).run(Launch.input(settings), System.out);
	}

	private static void connectEvents() {
		GameHooks.TICK_START.add(mc -> ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(mc));
		GameHooks.TICK_END.add(mc -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc));
		PacketSender sender = new PacketSender() {};
		GameHooks.JOIN.add(mc -> ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(mc.getConnection(), sender, mc));
		GameHooks.LEAVE.add(mc -> ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(mc.getConnection(), mc));
		GameHooks.CHUNK_LOAD.add((level, chunk) -> ClientChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(level, chunk));
		GameHooks.BLOCK_ENTITY_UNLOAD.add((entity, level) -> ClientBlockEntityEvents.BLOCK_ENTITY_UNLOAD.invoker().onUnload(entity, level));
		GameHooks.USE_BLOCK.add((player, level, hand, hit) -> UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit));
		// The hit result is always null in this stub, while Fabric API passes null only for plain
		// interactions and gives the entity hit result when the player's click has one.
		GameHooks.USE_ENTITY.add((player, level, hand, entity) -> UseEntityCallback.EVENT.invoker().interact(player, level, hand, entity, null));
	}

	/** Builds the dispatcher, lets the mods fill it, and has the game hand it every chat line whose first word it knows. */
	private static void commands(Minecraft mc) {
		CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
		// Mods register once here, with a context from CommandBuildContext.simple(); Fabric API
		// instead fires this callback each time the server sends its command tree, using that
		// connection's registries.
		ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, CommandBuildContext.simple());
		FabricClientCommandSource source = new Source(mc);
		GameHooks.clientCommands = line -> {
			int space = line.indexOf(' ');
			if (dispatcher.getRoot().getChild(space < 0 ? line : line.substring(0, space)) == null) return false;
			try {
				dispatcher.execute(line, source);
			} catch (CommandSyntaxException e) {
				source.sendError(Component.literal(e.getMessage()));
			} catch (RuntimeException e) {
				LOG.error("Client command /{} failed", line, e);
				source.sendError(Component.literal("Command failed: " + e));
			}
			return true;
		};
	}

	/** The source of every client command: answers go to the chat. */
	private record Source(Minecraft client) implements FabricClientCommandSource {
		@Override
		public void sendFeedback(Component message) {
			client.gui.getChat().addMessage(message);
		}

		@Override
		public void sendError(Component message) {
			client.gui.getChat().addMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
		}
	}
}
