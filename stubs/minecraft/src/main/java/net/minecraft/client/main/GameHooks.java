// Stand-in only, not a Minecraft class: the seams where the real loaders patch the game.
package net.minecraft.client.main;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Stand-in only, not a Minecraft class: the seams where the real loaders patch the game. The stand-in
 * game calls these at the points the real game would reach the loaders' patches; the loader stand-ins
 * (Fabric, NeoForge) fill them. The game itself never calls the project.
 */
public final class GameHooks {

	/** Run at the start and at the end of every client tick. */
	public static final List<Consumer<Minecraft>> TICK_START = new CopyOnWriteArrayList<>();
	public static final List<Consumer<Minecraft>> TICK_END = new CopyOnWriteArrayList<>();
	/** Run after the player joined a world, and when it leaves it. */
	public static final List<Consumer<Minecraft>> JOIN = new CopyOnWriteArrayList<>();
	public static final List<Consumer<Minecraft>> LEAVE = new CopyOnWriteArrayList<>();
	public static final List<BiConsumer<ClientLevel, LevelChunk>> CHUNK_LOAD = new CopyOnWriteArrayList<>();
	/** Run when a block entity leaves a client level (before it is removed from its chunk). */
	public static final List<BiConsumer<BlockEntity, ClientLevel>> BLOCK_ENTITY_UNLOAD = new CopyOnWriteArrayList<>();

	public interface UseBlock {
		InteractionResult use(Player player, Level level, InteractionHand hand, BlockHitResult hit);
	}

	public interface UseEntity {
		InteractionResult use(Player player, Level level, InteractionHand hand, Entity entity);
	}

	/** Asked in order; the first result other than PASS ends the round. */
	public static final List<UseBlock> USE_BLOCK = new CopyOnWriteArrayList<>();
	public static final List<UseEntity> USE_ENTITY = new CopyOnWriteArrayList<>();

	/**
	 * The loader's client-command handler: gets a line typed in chat, without its slash, and returns
	 * whether it took it (running it, or showing the dispatcher's error in chat itself). A line no one
	 * takes is answered by the game with an unknown-command line.
	 */
	public static volatile Predicate<String> clientCommands;

	/** One HUD layer. */
	public interface HudDraw {
		void draw(GuiGraphicsExtractor graphics, DeltaTracker delta);
	}

	public record HudEntry(Identifier id, HudDraw draw) {}

	/** Ids of the game's own HUD layers, in their drawing order. */
	public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");
	public static final Identifier HEALTH = Identifier.withDefaultNamespace("player_health");
	public static final Identifier FOOD = Identifier.withDefaultNamespace("food_level");
	public static final Identifier AIR = Identifier.withDefaultNamespace("air_level");
	public static final Identifier ARMOR = Identifier.withDefaultNamespace("armor_level");
	public static final Identifier MOUNT_HEALTH = Identifier.withDefaultNamespace("vehicle_health");
	public static final Identifier EXPERIENCE = Identifier.withDefaultNamespace("experience_level");
	public static final Identifier HELD_ITEM_NAME = Identifier.withDefaultNamespace("selected_item_name");
	public static final Identifier INFO_BAR_BACKGROUND = Identifier.withDefaultNamespace("info_bar_background");
	public static final Identifier INFO_BAR = Identifier.withDefaultNamespace("info_bar");
	public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");
	public static final Identifier OVERLAY_MESSAGE = Identifier.withDefaultNamespace("overlay_message");

	/**
	 * The ordered HUD layer list the game draws each frame. The game puts its own layers in when it
	 * starts; the loaders then add, wrap, replace and remove entries.
	 */
	public static final List<HudEntry> HUD = new CopyOnWriteArrayList<>();

	/** Clientbound payload receivers by payload id: each reads the payload from the buffer and handles it. */
	public static final Map<Identifier, Consumer<RegistryFriendlyByteBuf>> PAYLOADS = new ConcurrentHashMap<>();

	/** Run, in order, when resources reload (at start and on the console's {@code reload}). */
	public static final List<ResourceManagerReloadListener> RELOAD_LISTENERS = new CopyOnWriteArrayList<>();

	/** Picture-in-picture renderers, one per render-state class, each made once when the GUI renderer starts. */
	public static final List<PictureInPictureRenderer<?>> PIP_RENDERERS = new CopyOnWriteArrayList<>();

	/** NeoForge's mod list config screens: mod id to a screen made over a parent screen (console {@code config MODID}). */
	public static volatile BiFunctionScreen configScreens;

	public interface BiFunctionScreen {
		/** The mod's config screen over {@code parent}, or null when the mod has none. */
		Screen create(String modId, Screen parent);
	}

	/**
	 * NeoForge's early window: when set, the game takes its GLFW window handle from here instead of
	 * creating one in {@code Window.createGlfwWindow}.
	 */
	public static volatile LongSupplier earlyWindow;

	private GameHooks() {}
}
