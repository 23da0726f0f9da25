// Stand-in only, not a Minecraft class: the console client. Reads one action a line and prints what the game shows.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiInput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Actions: {@code /<command>}, {@code tick [n]}, {@code frame}, {@code f3}, {@code hud}, {@code shot FILE.png},
 * {@code resize W H}, {@code guiscale N}, {@code join}, {@code leave}, {@code chunk X Z}, {@code unload X Y Z},
 * {@code use block X Y Z}, {@code use entity N}, {@code key NAME [shift|ctrl]}, {@code hold NAME},
 * {@code release NAME}, {@code click X Y [right]}, {@code drag X Y}, {@code release X Y}, {@code scroll X Y AMOUNT},
 * {@code type TEXT}, {@code screen}, {@code esc}, {@code config MODID}, {@code reload}, {@code payload ID TEXT},
 * {@code gpu fail}, {@code quit}. Blank lines and lines starting with {@code #} are skipped.
 */
public final class Console {
	/** The actions handed to an open screen, which is drawn once before each. */
	private static final Set<String> SCREEN_INPUT = Set.of("click", "drag", "release", "scroll", "key", "type", "esc");

	private final Minecraft mc;
	private PrintStream out;
	private Screen shownScreen;

	public Console(Minecraft mc) {
		this.mc = mc;
	}

	/** Runs actions until {@code quit} or the end of the input. */
	public void run(BufferedReader in, PrintStream out) throws IOException {
		this.out = out;
		Gui.output = out::println;
		shownScreen = mc.screen;
		RenderSystem.getDevice().report().clear();
		for (String line; (line = in.readLine()) != null; ) {
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#")) continue;
			out.println("> " + line);
			if (line.equals("quit")) break;
			try {
				act(line);
			} catch (RuntimeException e) {
				out.println("[ERROR] " + e);
				e.printStackTrace();
			}
			report();
		}
		out.flush();
	}

	private void act(String line) {
		if (line.startsWith("/")) {
			command(line.substring(1));
			return;
		}
		String[] a = line.split("\\s+");
		String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
		// In the game a frame is drawn between any two inputs, so a screen acts on what it last showed.
		if (mc.screen != null && SCREEN_INPUT.contains(a[0]) && !(a[0].equals("release") && a.length == 2))
			mc.gui.extractFrame(DeltaTracker.ZERO);
		switch (a[0]) {
			case "tick" -> {
				for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) mc.tick();
			}
			case "frame" -> mc.gameRenderer.render(DeltaTracker.ZERO, true);
			case "f3" -> mc.getDebugOverlay().collectGroups().forEach((group, lines) -> {
				out.println("[F3] " + group);
				lines.forEach(l -> out.println("[F3]   " + l));
			});
			case "hud" -> {
				List<String> ids = Gui.hudListing();
				for (int i = 0; i < ids.size(); i++) out.println("[HUD] " + (i + 1) + ". " + ids.get(i));
			}
			case "shot" -> {
				mc.gui.extractFrame(DeltaTracker.ZERO);
				try {
					mc.gui.saveShot(Path.of(rest));
				} catch (IOException e) {
					throw new RuntimeException("Couldn't save " + rest, e);
				}
				out.println("[SHOT] " + rest + " " + mc.getWindow().getGuiScaledWidth() + "x" + mc.getWindow().getGuiScaledHeight());
			}
			case "resize" -> {
				mc.getWindow().setWindowed(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
				window();
			}
			case "guiscale" -> {
				mc.setGuiScale(Integer.parseInt(a[1]));
				window();
			}
			case "join" -> join();
			case "leave" -> leave();
			case "chunk" -> chunk(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			case "unload" -> unload(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
			case "use" -> use(a);
			case "key" -> GuiInput.key(a[1], a.length < 3 ? 0
				: a[2].equals("shift") ? InputConstants.MOD_SHIFT : a[2].equals("ctrl") ? InputConstants.MOD_CONTROL : 0);
			case "hold" -> GuiInput.hold(a[1]);
			case "release" -> {
				if (a.length == 2) GuiInput.releaseKey(a[1]);
				else GuiInput.release(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
			}
			case "click" -> GuiInput.click(Double.parseDouble(a[1]), Double.parseDouble(a[2]),
				a.length > 3 && a[3].equals("right") ? 1 : 0);
			case "drag" -> GuiInput.drag(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
			case "scroll" -> GuiInput.scroll(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
			case "type" -> GuiInput.type(rest);
			case "screen" -> GuiInput.screenListing().forEach(out::println);
			case "esc" -> GuiInput.esc();
			case "config" -> config(a[1]);
			case "reload" -> mc.reloadResources();
			case "payload" -> payload(Identifier.parse(a[1]), rest.indexOf(' ') < 0 ? "" : rest.substring(rest.indexOf(' ') + 1));
			case "gpu" -> {
				if (!rest.equals("fail")) throw new IllegalArgumentException("gpu fail is the only gpu action");
				RenderSystem.getDevice().failNextCommand();
			}
			default -> out.println("[CONSOLE] unknown action: " + a[0]);
		}
	}

	/** A line typed in chat: the chat screen sends it and closes, as the game's chat does. */
	private void command(String command) {
		Predicate<String> handler = GameHooks.clientCommands;
		if (handler == null || !handler.test(command))
			mc.gui.getChat().addMessage(Component.literal("Unknown or incomplete command: /" + command).withStyle(ChatFormatting.RED));
		mc.setScreen(null);
	}

	private void join() {
		if (mc.level != null) leave();
		ClientLevel level = new ClientLevel();
		mc.level = level;
		mc.player = new LocalPlayer(mc, new ClientPacketListener(), 1);
		level.addEntity(mc.player);
		out.println("[GAME] joined a world");
		each(GameHooks.JOIN);
	}

	private void leave() {
		if (mc.level == null) throw new IllegalStateException("Not in a world");
		each(GameHooks.LEAVE);
		mc.level = null;
		mc.player = null;
		out.println("[GAME] left the world");
	}

	private void each(List<Consumer<Minecraft>> hooks) {
		for (Consumer<Minecraft> hook : hooks) hook.accept(mc);
	}

	/** Loads chunk X Z, with a block entity at its corner at height 64. */
	private void chunk(int x, int z) {
		ClientLevel level = level();
		LevelChunk chunk = new LevelChunk(level, x, z);
		BlockPos pos = new BlockPos(x * 16, 64, z * 16);
		chunk.setBlockEntity(new BlockEntity(pos));
		level.addChunk(chunk);
		out.println("[GAME] chunk " + x + " " + z + " loaded, a block entity at " + pos);
		for (var hook : GameHooks.CHUNK_LOAD) hook.accept(level, chunk);
	}

	private void unload(BlockPos pos) {
		ClientLevel level = level();
		LevelChunk chunk = level.getChunk(pos.x() >> 4, pos.z() >> 4);
		BlockEntity be = chunk == null ? null : chunk.getBlockEntities().get(pos);
		if (be == null) {
			out.println("[GAME] no block entity at " + pos);
			return;
		}
		for (var hook : GameHooks.BLOCK_ENTITY_UNLOAD) hook.accept(be, level);
		chunk.removeBlockEntity(pos);
		out.println("[GAME] block entity at " + pos + " unloaded");
	}

	private void use(String[] a) {
		ClientLevel level = level();
		InteractionResult result = InteractionResult.PASS;
		if (a[1].equals("block")) {
			BlockHitResult hit = new BlockHitResult(new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])));
			for (GameHooks.UseBlock hook : GameHooks.USE_BLOCK) {
				result = hook.use(mc.player, level, InteractionHand.MAIN_HAND, hit);
				if (result != InteractionResult.PASS) break;
			}
			out.println("[GAME] used block " + hit.getBlockPos() + ": " + result);
		} else if (a[1].equals("entity")) {
			int id = Integer.parseInt(a[2]);
			Entity entity = level.getEntity(id);
			if (entity == null) level.addEntity(entity = new Entity(id));
			for (GameHooks.UseEntity hook : GameHooks.USE_ENTITY) {
				result = hook.use(mc.player, level, InteractionHand.MAIN_HAND, entity);
				if (result != InteractionResult.PASS) break;
			}
			out.println("[GAME] used " + entity + ": " + result);
		} else {
			throw new IllegalArgumentException("use block X Y Z, or use entity N");
		}
	}

	private ClientLevel level() {
		if (mc.level == null) throw new IllegalStateException("Not in a world (join first)");
		return mc.level;
	}

	/** The mod's config screen as the mod list opens it, over the open screen. */
	private void config(String modId) {
		GameHooks.BiFunctionScreen screens = GameHooks.configScreens;
		Screen screen = screens == null ? null : screens.create(modId, mc.screen);
		if (screen == null) out.println("[CONSOLE] " + modId + " has no config screen");
		else mc.setScreen(screen);
	}

	private void payload(Identifier id, String text) {
		Consumer<RegistryFriendlyByteBuf> receiver = GameHooks.PAYLOADS.get(id);
		if (receiver == null) {
			out.println("[GAME] no receiver for payload " + id);
			return;
		}
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		buf.writeUtf(text);
		receiver.accept(buf);
	}

	private void window() {
		var w = mc.getWindow();
		out.println("[WINDOW] " + w.getScreenWidth() + "x" + w.getScreenHeight() + " points, framebuffer "
			+ w.getWidth() + "x" + w.getHeight() + ", GUI scale " + w.getGuiScale() + " ("
			+ w.getGuiScaledWidth() + "x" + w.getGuiScaledHeight() + ")");
	}

	/** What changed that the player would notice: the renderer's notes and the open screen. */
	private void report() {
		GpuDevice device = RenderSystem.getDevice();
		device.report().forEach(l -> out.println("[FRAME] " + l));
		device.report().clear();
		if (mc.screen != shownScreen) {
			shownScreen = mc.screen;
			out.println("[SCREEN] " + (shownScreen == null ? "closed" : shownScreen.getTitle().getString()));
		}
	}
}
