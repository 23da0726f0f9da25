/**
 * Stand-in for NeoForge's client mod loading, run inside the Mixin class loader: starts the game, connects
 * NeoForge's game-bus events and the config screens to the game's hooks, constructs the client mods, posts
 * the mod-bus registration events and FMLClientSetupEvent, opens the game, collects the client commands and
 * runs the console.
 */
package net.neoforged.neoforge.client.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.main.GameHooks;
import net.minecraft.world.InteractionResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ClientModLoader {
	private ClientModLoader() {}

	/** Called by the launcher; {@code earlyWindow} is the early window's GLFW handle, 0 for none. */
	public static void run(Path gameDir, int width, int height, double density, long earlyWindow, BufferedReader input) throws IOException {
		if (earlyWindow != 0L) GameHooks.earlyWindow = () -> earlyWindow;
		Minecraft mc = new Minecraft(new GameConfig(gameDir, width, height, density));
		connectGameBus();
		GameHooks.configScreens = (modId, parent) -> ModList.get().getModContainerById(modId)
				.flatMap(c -> c.getCustomExtension(IConfigScreenFactory.class).map(f -> f.createScreen(c, parent)))
				.orElse(null);

		ModLoader.constructMods();
		ModLoader.postEvent(new RegisterKeyMappingsEvent(mc.options));
		ModLoader.postEvent(new RegisterGuiLayersEvent());
		ModLoader.postEvent(new RegisterPayloadHandlersEvent());
		ModLoader.postEvent(new AddClientReloadListenersEvent());
		ModLoader.postEvent(new RegisterPictureInPictureRenderersEvent());
		ModLoader.postEvent(new FMLClientSetupEvent());

		mc.init();
		ClientCommandHandler.init();
		new Console(mc).run(input, System.out);
	}

	/** The game's hooks post NeoForge's game-bus events. */
	private static void connectGameBus() {
		IEventBus bus = NeoForge.EVENT_BUS;
		GameHooks.TICK_START.add(mc -> bus.post(new ClientTickEvent.Pre()));
		GameHooks.TICK_END.add(mc -> bus.post(new ClientTickEvent.Post()));
		GameHooks.JOIN.add(mc -> bus.post(new ClientPlayerNetworkEvent.LoggingIn()));
		GameHooks.LEAVE.add(mc -> bus.post(new ClientPlayerNetworkEvent.LoggingOut()));
		GameHooks.CHUNK_LOAD.add((level, chunk) -> bus.post(new ChunkEvent.Load(chunk, level)));
		GameHooks.USE_BLOCK.add((player, level, hand, hit) -> {
			bus.post(new PlayerInteractEvent.RightClickBlock(player, level, hand, hit));
			return InteractionResult.PASS;
		});
		GameHooks.USE_ENTITY.add((player, level, hand, entity) -> {
			bus.post(new PlayerInteractEvent.EntityInteract(player, level, hand, entity));
			return InteractionResult.PASS;
		});
	}
}
