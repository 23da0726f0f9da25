package com.telrario.common.hooks;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntUnaryOperator;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Loader-independent client side event and screen bridge.
 *
 * <p>The loader backend is chosen from the classes on the classpath the first time a hook is used.</p>
 */
public final class ClientHooks {

    /**
     * Order matters: the first class that loads and constructs becomes the backend. A class
     * missing from the classpath is skipped.
     */
    private static final String[] BACKENDS = {
        "com.telrario.common.hooks.fabric.FabricHooks",
        "com.telrario.common.hooks.neoforge.NeoForgeHooks",
    };

    /**
     * Volatile so the double-checked lookup in backend() hands other threads a fully constructed
     * instance.
     */
    private static volatile HooksBackend backend;

    /** modId -> screen factory, consulted by config commands. */
    private static final Map<String, UnaryOperator<Screen>> CONFIG_SCREENS = new ConcurrentHashMap<>();

    private ClientHooks() {
    }

    /** Runs at the end of every client tick. */
    public static void onTick(Consumer<Minecraft> listener) {
        backend().onTick(listener);
    }

    /** Runs at the start of every client tick. */
    public static void onStartTick(Consumer<Minecraft> listener) {
        backend().onStartTick(listener);
    }

    /** Runs when the client joins a world. */
    public static void onJoin(Consumer<Minecraft> listener) {
        backend().onJoin(listener);
    }

    /** Runs when the client leaves a world. */
    public static void onLeave(Consumer<Minecraft> listener) {
        backend().onLeave(listener);
    }

    /** A chunk was loaded into the client level. */
    public static void onChunkLoad(BiConsumer<ClientLevel, LevelChunk> listener) {
        backend().onChunkLoad(listener);
    }

    /** A client-side block entity was unloaded. */
    public static void onBlockEntityUnload(BiConsumer<BlockEntity, ClientLevel> listener) {
        backend().onBlockEntityUnload(listener);
    }

    /**
     * Block use, reported on the client side only.
     *
     * <p>Args are advisory: which hand, which block face. Whether the server agrees is another
     * question.</p>
     */
    @FunctionalInterface
    public interface UseBlock {

        void used(Player player, Level level, InteractionHand hand, BlockHitResult hit);
    }

    public static void onUseBlock(UseBlock listener) {
        backend().onUseBlock(listener);
    }

    /**
     * Entity use, reported on the client side only. The event is always passed on - TelraRio
     * never consumes input on another mod's behalf.
     */
    @FunctionalInterface
    public interface UseEntity {

        void used(Player player, Level level, InteractionHand hand, Entity entity);
    }

    public static void onUseEntity(UseEntity listener) {
        backend().onUseEntity(listener);
    }

    /** Client side command roots. */
    public static void commands(CommandRegistrar registrar) {
        backend().commands(registrar);
    }

    /** A keybind registered with the loader so it shows up in the controls options. */
    public static void keyMapping(KeyMapping key) {
        backend().keyMapping(key);
    }

    /** An always-on HUD layer, appended after all others. */
    public static void hudLayer(Identifier id, HudLayer layer) {
        backend().hudLayer(id, layer);
    }

    /** Hides the given vanilla HUD parts while {@code when} is true. */
    public static void hideVanillaHud(BooleanSupplier when, VanillaHud... parts) {
        // Each part goes to the backend in its own call. An empty parts array registers nothing.
        for (VanillaHud part : parts) {
            backend().hideVanillaHud(part, when);
        }
    }

    /**
     * Shifts the vanilla action-bar message up by {@code lift}{@code .applyAsInt(screenHeight)}
     * pixels; with several lifts registered the largest one wins.
     */
    public static void liftOverlayMessage(IntUnaryOperator lift) {
        backend().liftOverlayMessage(lift);
    }

    /** Registers a server-to-client packet on whichever payload system the loader uses. */
    public static <T extends CustomPacketPayload> void clientboundPayload(CustomPacketPayload.Type<T> type,
                                                                          StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                                          Consumer<T> handler) {
        backend().clientboundPayload(type, codec, handler);
    }

    /** Runs when client resources reload. */
    public static void onResourceReload(Identifier id, Runnable listener) {
        backend().onResourceReload(id, listener);
    }

    /** Registers a config screen builder for a mod id, here and with the loader. */
    public static void configScreen(String modId, UnaryOperator<Screen> factory) {
        // Kept here as well so openConfigScreen does not depend on the backend. A later call for
        // the same modId replaces the earlier factory.
        CONFIG_SCREENS.put(modId, factory);
        backend().configScreen(modId, factory);
    }

    /** Opens the registered config screen for a mod id, if there is one. */
    public static boolean openConfigScreen(String modId) {
        // An unknown modId returns false, which configCommand turns into a command result of 0.
        UnaryOperator<Screen> factory = CONFIG_SCREENS.get(modId);
        if (factory == null) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        // The factory is given null as its parent screen. Opening is deferred through schedule, so
        // true only means a factory exists, not that the screen opened.
        mc.schedule(() -> ScreenOpener.open(factory.apply(null)));
        return true;
    }

    /**
     * A {@code config} literal that opens the registered screen. Append it to a root registered
     * through a {@link CommandRegistrar}.
     */
    public static <S> LiteralArgumentBuilder<S> configCommand(String modId) {
        // The command result is 1 when a factory was found and 0 otherwise.
        return LiteralArgumentBuilder.<S>literal("config")
            .executes(ctx -> openConfigScreen(modId) ? 1 : 0);
    }

    /** Registers a Picture in Picture renderer. */
    public static <S extends PictureInPictureRenderState> void pictureInPicture(
        Class<S> stateClass,
        Supplier<? extends PictureInPictureRenderer<S>> factory) {
        backend().pictureInPicture(stateClass, factory);
    }

    /**
     * The fast path reads the volatile field once, and only callers that see null take the lock.
     * If find() throws, the field stays null and the next call tries again.
     */
    private static HooksBackend backend() {
        HooksBackend b = backend;
        if (b == null) {
            synchronized (ClientHooks.class) {
                if (backend == null) {
                    backend = find();
                }
                b = backend;
            }
        }
        return b;
    }

    private static HooksBackend find() {
        // Candidates are loaded with this mod's own class loader and initialised on load.
        ClassLoader loader = ClientHooks.class.getClassLoader();
        for (String name : BACKENDS) {
            try {
                // NoClassDefFoundError is caught too, which covers a backend class whose loader
                // API classes are absent.
                return (HooksBackend) Class.forName(name, true, loader)
                    .getDeclaredConstructor()
                    .newInstance();
            } catch (ClassNotFoundException | NoClassDefFoundError ignored) {
                // The other loader's backend - keep looking.
            } catch (ReflectiveOperationException internal) {
                // Any other reflective failure is fatal and does not fall through to the next
                // candidate. That includes a missing no-arg constructor or a constructor that
                // throws.
                throw new IllegalStateException("TelraRio hooks could not start " + name, internal);
            }
        }
        // Reached only when no candidate class could be loaded at all.
        throw new IllegalStateException("TelraRio hooks has no loader backend; the jar is broken");
    }
}
