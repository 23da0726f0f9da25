/*
 * Implements HooksBackend on NeoForge by turning each hook call into an event listener. Tick,
 * connection, chunk, interaction and command hooks subscribe to NeoForge.EVENT_BUS as soon as they
 * are called. Key mappings, GUI layers, payloads, reload listeners and picture-in-picture
 * renderers are instead queued in static lists, which install replays when the mod bus posts the
 * matching registration event. HUD hiding and overlay lifting add wrappers to GUI_LAYERS; those
 * wrappers read live rule lists every frame, so rules added after a wrapper exists still take
 * effect. Block entity unloads go through a static notifier rather than an event.
 */
package com.telrario.common.hooks.neoforge;

import com.telrario.common.TelraRioCommon;
import com.telrario.common.hooks.ClientHooks;
import com.telrario.common.hooks.CommandOutput;
import com.telrario.common.hooks.CommandRegistrar;
import com.telrario.common.hooks.HooksBackend;
import com.telrario.common.hooks.HudLayer;
import com.telrario.common.hooks.VanillaHud;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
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
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** NeoForge edition of the client hooks. */
public final class NeoForgeHooks implements HooksBackend {
    /**
     * Adapts command feedback to CommandSourceStack. Success text is passed through a supplier,
     * and the false flag keeps it from being broadcast to operators.
     */
    private static final CommandOutput<CommandSourceStack> OUTPUT = new CommandOutput<>() {
        @Override
        public void feedback(CommandSourceStack source, net.minecraft.network.chat.Component message) {
            source.sendSuccess(() -> message, false);
        }

        @Override
        public void error(CommandSourceStack source, net.minecraft.network.chat.Component message) {
            source.sendFailure(message);
        }
    };

    // Registrations the bus collects during mod loading; applied by the listeners installed below.
    private static final List<KeyMapping> KEYS = new CopyOnWriteArrayList<>();
    /**
     * Each entry receives the live event, so anything queued after install's listener has handled
     * that event is never applied.
     */
    private static final List<Consumer<RegisterGuiLayersEvent>> GUI_LAYERS = new CopyOnWriteArrayList<>();
    private static final List<Consumer<RegisterPayloadHandlersEvent>> PAYLOADS = new CopyOnWriteArrayList<>();
    private static final List<Consumer<AddClientReloadListenersEvent>> RELOADS = new CopyOnWriteArrayList<>();
    private static final List<Consumer<RegisterPictureInPictureRenderersEvent>> PIPS = new CopyOnWriteArrayList<>();

    // Suppression rules per vanilla part, and the shifts applied to the overlay message position.
    private static final Map<VanillaHud, List<BooleanSupplier>> HIDDEN = new EnumMap<>(VanillaHud.class);
    private static final List<IntUnaryOperator> LIFTS = new CopyOnWriteArrayList<>();

    /**
     * Filled by onBlockEntityUnload and read only by blockEntityUnloaded. Copy-on-write lets a
     * listener be added while a notification is iterating.
     */
    private static final List<BiConsumer<BlockEntity, ClientLevel>> BLOCK_ENTITY_UNLOADS = new CopyOnWriteArrayList<>();

    /**
     * Must run before the mod bus posts these registration events, because each listener reads its
     * list at event time. It is called from the mod constructor.
     */
    static void install(IEventBus modBus) {
        // Deferred registrations are replayed into whichever event carries them.
        modBus.addListener(RegisterKeyMappingsEvent.class, e -> KEYS.forEach(e::register));
        modBus.addListener(RegisterGuiLayersEvent.class, e -> GUI_LAYERS.forEach(c -> c.accept(e)));
        modBus.addListener(RegisterPayloadHandlersEvent.class, e -> PAYLOADS.forEach(c -> c.accept(e)));
        modBus.addListener(AddClientReloadListenersEvent.class, e -> RELOADS.forEach(c -> c.accept(e)));
        modBus.addListener(RegisterPictureInPictureRenderersEvent.class, e -> PIPS.forEach(c -> c.accept(e)));
    }

    @Override
    public void onTick(Consumer<Minecraft> listener) {
        // Subscribes immediately on every call, so registering the same consumer twice runs it
        // twice per tick. The event is dropped and the client singleton is passed instead.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, e -> listener.accept(Minecraft.getInstance()));
    }

    @Override
    public void onStartTick(Consumer<Minecraft> listener) {
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Pre.class, e -> listener.accept(Minecraft.getInstance()));
    }

    @Override
    public void onJoin(Consumer<Minecraft> listener) {
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingIn.class, e -> listener.accept(Minecraft.getInstance()));
    }

    @Override
    public void onLeave(Consumer<Minecraft> listener) {
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, e -> listener.accept(Minecraft.getInstance()));
    }

    @Override
    public void onChunkLoad(BiConsumer<ClientLevel, LevelChunk> listener) {
        NeoForge.EVENT_BUS.addListener(ChunkEvent.Load.class, e -> {
            // Both pattern checks must pass, so loads in non-client levels or of chunks that are
            // not LevelChunk are skipped without notice.
            if (e.getLevel() instanceof ClientLevel level && e.getChunk() instanceof LevelChunk chunk) {
                listener.accept(level, chunk);
            }
        });
    }

    @Override
    public void onBlockEntityUnload(BiConsumer<BlockEntity, ClientLevel> listener) {
        BLOCK_ENTITY_UNLOADS.add(listener);
    }

    /** Notifies the block entity unload listeners. */
    public static void blockEntityUnloaded(BlockEntity blockEntity, ClientLevel level) {
        // Runs listeners in registration order on the caller's thread. An exception from one stops
        // the remaining listeners from being notified.
        for (BiConsumer<BlockEntity, ClientLevel> l : BLOCK_ENTITY_UNLOADS) {
            l.accept(blockEntity, level);
        }
    }

    @Override
    public void onUseBlock(ClientHooks.UseBlock listener) {
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, e -> {
            // Interaction events can be posted on either logical side, and this check limits the
            // listener to client-side ones.
            if (e.getLevel().isClientSide()) {
                listener.used(e.getEntity(), e.getLevel(), e.getHand(), e.getHitVec());
            }
        });
    }

    @Override
    public void onUseEntity(ClientHooks.UseEntity listener) {
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.EntityInteract.class, e -> {
            if (e.getLevel().isClientSide()) {
                listener.used(e.getEntity(), e.getLevel(), e.getHand(), e.getTarget());
            }
        });
    }

    @Override
    public void commands(CommandRegistrar registrar) {
        // Registration waits for the client command event. OUTPUT lets the registrar send feedback
        // and errors without handling CommandSourceStack itself.
        NeoForge.EVENT_BUS.addListener(RegisterClientCommandsEvent.class,
                e -> registrar.register(e.getDispatcher(), e.getBuildContext(), OUTPUT));
    }

    @Override
    public void keyMapping(KeyMapping key) {
        KEYS.add(key);
    }

    @Override
    public void hudLayer(Identifier id, HudLayer layer) {
        // Draws the layer above every vanilla layer. Because it is queued until the GUI layer
        // event, calling this after that event has no effect.
        GUI_LAYERS.add(e -> e.registerAboveAll(id, layer::render));
    }

    @Override
    public void hideVanillaHud(VanillaHud part, BooleanSupplier when) {
        // Holding the lock across get and put stops two first calls for the same part from
        // installing two wrappers.
        synchronized (HIDDEN) {
            List<BooleanSupplier> list = HIDDEN.get(part);
            if (list != null) {
                list.add(when); // already suppressed, just add the rule
                return;
            }

            // This is the first rule for this part. The wrapper below captures this list, so later
            // rules added through HIDDEN reach it without re-wrapping. For example, hiding
            // INFO_BAR wraps both its background and bar layers with the same list.
            List<BooleanSupplier> whens = new CopyOnWriteArrayList<>(List.of(when));
            HIDDEN.put(part, whens);
            for (Identifier id : ids(part)) {
                GUI_LAYERS.add(e -> e.wrapLayer(id, prev -> (g, d) -> {
                    // Skip drawing when any rule wants it gone; keep the original draw otherwise.
                    for (BooleanSupplier w : whens) if (w.getAsBoolean()) return;
                    prev.render(g, d);
                }));
            }
        }
    }

    @Override
    public void liftOverlayMessage(IntUnaryOperator lift) {
        synchronized (LIFTS) {
            // Only the call that finds the list empty installs the wrapper. Checking and adding
            // under the lock stops two racing first calls from both wrapping.
            boolean first = LIFTS.isEmpty();
            LIFTS.add(lift);
            if (!first) {
                return;
            }
        }

        // One shared wrapper applies the largest lift requested.
        GUI_LAYERS.add(e -> e.wrapLayer(VanillaGuiLayers.OVERLAY_MESSAGE, prev -> (g, d) -> {
            // Each lift maps the GUI height to an offset. Starting at 0 means zero or negative
            // results never push the message down; for example, lifts returning 10 and 24 give by
            // = 24.
            int by = 0;
            for (IntUnaryOperator l : LIFTS) {
                by = Math.max(by, l.applyAsInt(g.guiHeight()));
            }

            if (by == 0) {
                prev.render(g, d);
                return;
            }

            // Draw the same pixels, shifted up, without resetting anything vanilla set.
            g.pose().pushMatrix();
            // GUI y grows downward, so a negative translation raises the message. The push and pop
            // confine the shift to this layer.
            g.pose().translate(0, -by);
            prev.render(g, d);
            g.pose().popMatrix();
        }));
    }

    @Override
    public <T extends CustomPacketPayload> void clientboundPayload(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Consumer<T> handler) {
        // Registered under version "1" as optional, so a server that lacks this channel does not
        // cause a refused connection. The context is discarded, and the handler sees only the
        // payload.
        PAYLOADS.add(e -> e.registrar("1").optional().playToClient(type, codec, (payload, context) -> handler.accept(payload)));
    }

    @Override
    public void onResourceReload(Identifier id, Runnable listener) {
        // The cast selects the single-method reload listener, which runs after resources reload.
        // The resource manager itself is ignored.
        RELOADS.add(e -> e.addListener(id, (ResourceManagerReloadListener) manager -> listener.run()));
    }

    @Override
    public void configScreen(String modId, UnaryOperator<Screen> factory) {
        // Applied at call time rather than queued. An unknown modId leaves no config screen and
        // reports nothing; the factory receives the screen to return to.
        ModList.get().getModContainerById(modId).ifPresent(c -> c.registerExtensionPoint(IConfigScreenFactory.class,
                (mod, parent) -> factory.apply(parent)));
    }

    @Override
    public <S extends PictureInPictureRenderState> void pictureInPicture(Class<S> stateClass, Supplier<? extends PictureInPictureRenderer<S>> factory) {
        // Looked up reflectively so the jar still boots (and simply skips the renderer) on Minecraft
        // versions that predate the picture-in-picture registration method.
        PIPS.add(e -> registerPip(e, stateClass, factory));
    }

    private static void registerPip(RegisterPictureInPictureRenderersEvent e, Class<?> stateClass,
            Supplier<?> factory) {
        try {
            // An InvocationTargetException thrown by register itself falls into the second catch
            // and is logged with its cause. A missing method only logs and skips.
            e.getClass().getMethod("register", Class.class, Supplier.class).invoke(e, stateClass, factory);
        } catch (NoSuchMethodException ex) {
            TelraRioCommon.LOGGER.error("Picture-in-picture renderers need Minecraft 26.2 or newer; {} left out", stateClass.getName());
        } catch (ReflectiveOperationException ex) {
            TelraRioCommon.LOGGER.error("Could not register the picture-in-picture renderer for {}", stateClass.getName(), ex);
        }
    }

    private static List<Identifier> ids(VanillaHud part) {
        // The switch covers every VanillaHud constant, so adding one fails compilation until it is
        // mapped here. INFO_BAR is the only part that spans two layers.
        return switch (part) {
            case HOTBAR -> List.of(VanillaGuiLayers.HOTBAR);
            case HEALTH -> List.of(VanillaGuiLayers.PLAYER_HEALTH);
            case FOOD -> List.of(VanillaGuiLayers.FOOD_LEVEL);
            case AIR -> List.of(VanillaGuiLayers.AIR_LEVEL);
            case ARMOR -> List.of(VanillaGuiLayers.ARMOR_LEVEL);
            case MOUNT_HEALTH -> List.of(VanillaGuiLayers.VEHICLE_HEALTH);
            case EXPERIENCE_LEVEL -> List.of(VanillaGuiLayers.EXPERIENCE_LEVEL);
            case HELD_ITEM_NAME -> List.of(VanillaGuiLayers.SELECTED_ITEM_NAME);
            case INFO_BAR -> List.of(VanillaGuiLayers.CONTEXTUAL_INFO_BAR_BACKGROUND, VanillaGuiLayers.CONTEXTUAL_INFO_BAR);
            case CROSSHAIR -> List.of(VanillaGuiLayers.CROSSHAIR);
        };
    }
}
