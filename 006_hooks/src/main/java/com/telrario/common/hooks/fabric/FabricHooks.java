/*
 * Turns each HooksBackend call into a registration on the matching Fabric API event or registry,
 * using lambdas to adapt listener shapes. ClientHooks creates one instance by reflection through
 * the implicit no-arg constructor. If the Fabric classes are missing, loading this class fails
 * with an error that ClientHooks catches before trying the next backend. Hide and lift requests
 * are kept as instance state behind synchronized methods. Each vanilla element is therefore
 * wrapped only once, and later requests add to the list that the wrapper reads every frame.
 */
package com.telrario.common.hooks.fabric;

import com.telrario.common.hooks.ClientHooks;
import com.telrario.common.hooks.CommandOutput;
import com.telrario.common.hooks.CommandRegistrar;
import com.telrario.common.hooks.HooksBackend;
import com.telrario.common.hooks.HudLayer;
import com.telrario.common.hooks.VanillaHud;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntUnaryOperator;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientBlockEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.PictureInPictureRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Fabric forwarders for the client hooks.
 */
public final class FabricHooks implements HooksBackend {

    /**
     * One shared adapter that sends TelraRio feedback and errors to the Fabric client command
     * source; it is passed to every CommandRegistrar.
     */
    private static final CommandOutput<FabricClientCommandSource> OUTPUT = new CommandOutput<>() {
        @Override
        public void feedback(FabricClientCommandSource source, Component message) {
            source.sendFeedback(message);
        }

        @Override
        public void error(FabricClientCommandSource source, Component message) {
            source.sendError(message);
        }
    };

    /** modId -> screen factory, consulted by config commands. */
    static final Map<String, UnaryOperator<Screen>> CONFIG_SCREENS = new ConcurrentHashMap<>();

    /** The predicates behind each hidden element; later ones join the list instead of wrapping the element again. */
    private final Map<VanillaHud, List<BooleanSupplier>> hidden = new EnumMap<>(VanillaHud.class);

    /**
     * Lift functions for the action-bar message; a non-empty list means the overlay element has
     * already been wrapped.
     */
    private final List<IntUnaryOperator> lifts = new CopyOnWriteArrayList<>();

    @Override
    public void onTick(Consumer<Minecraft> listener) {
        // Every call registers one more listener.
        ClientTickEvents.END_CLIENT_TICK.register(listener::accept);
    }

    @Override
    public void onStartTick(Consumer<Minecraft> listener) {
        ClientTickEvents.START_CLIENT_TICK.register(listener::accept);
    }

    @Override
    public void onJoin(Consumer<Minecraft> listener) {
        // The connection handler and packet sender are dropped; listeners receive only the
        // Minecraft instance.
        ClientPlayConnectionEvents.JOIN.register(
            (handler, sender, mc) -> listener.accept(mc));
    }

    @Override
    public void onLeave(Consumer<Minecraft> listener) {
        ClientPlayConnectionEvents.DISCONNECT.register(
            (handler, mc) -> listener.accept(mc));
    }

    @Override
    public void onChunkLoad(BiConsumer<ClientLevel, LevelChunk> listener) {
        ClientChunkEvents.CHUNK_LOAD.register(listener::accept);
    }

    @Override
    public void onBlockEntityUnload(BiConsumer<BlockEntity, ClientLevel> listener) {
        ClientBlockEntityEvents.BLOCK_ENTITY_UNLOAD.register(listener::accept);
    }

    @Override
    public void onUseBlock(ClientHooks.UseBlock listener) {
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // The callback fires on both sides; only the client side is reported.
            if (level.isClientSide()) {
                listener.used(player, level, hand, hit);
            }
            // PASS lets other callbacks and the vanilla interaction continue, so listening never
            // consumes the click.
            return InteractionResult.PASS;
        });
    }

    @Override
    public void onUseEntity(ClientHooks.UseEntity listener) {
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            // Same client-side filter as onUseBlock; the entity hit result is dropped because
            // UseEntity has no parameter for it.
            if (level.isClientSide()) {
                listener.used(player, level, hand, entity);
            }
            return InteractionResult.PASS;
        });
    }

    @Override
    public void commands(CommandRegistrar registrar) {
        // Runs the registrar each time Fabric fires client command registration, with S bound to
        // FabricClientCommandSource through OUTPUT.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, context) ->
            registrar.register(dispatcher, context, OUTPUT));
    }

    @Override
    public void keyMapping(KeyMapping key) {
        KeyMappingHelper.registerKeyMapping(key);
    }

    @Override
    public void hudLayer(Identifier id, HudLayer layer) {
        // Added after every other HUD element; the method reference adapts HudLayer to Fabric's
        // element interface.
        HudElementRegistry.addLast(id, layer::render);
    }

    @Override
    public synchronized void hideVanillaHud(VanillaHud part, BooleanSupplier when) {
        // Being synchronized means two first calls for the same part cannot both wrap the element.
        List<BooleanSupplier> whens = hidden.get(part);
        if (whens != null) {
            whens.add(when);
            return;
        }
        // Copy-on-write, so a predicate added while the wrapper is iterating during rendering does
        // not throw; the loop reads a snapshot.
        whens = new CopyOnWriteArrayList<>(List.of(when));
        hidden.put(part, whens);
        final List<BooleanSupplier> captured = whens;
        // The wrapper keeps this list rather than the map, so predicates added later take effect
        // without another replacement. Example: with predicates returning false then true, the
        // loop returns at the second and the element is skipped for that frame.
        HudElementRegistry.replaceElement(id(part), prev -> (ctx, delta) -> {
            for (BooleanSupplier w : captured) {
                if (w.getAsBoolean()) {
                    return;
                }
            }
            // Reached only when every predicate is false; the original element draws unchanged.
            prev.extractRenderState(ctx, delta);
        });
    }

    @Override
    public synchronized void liftOverlayMessage(IntUnaryOperator lift) {
        // Checked before the add so that only the first lift installs the wrapper; later lifts are
        // read from the list each frame.
        boolean first = lifts.isEmpty();
        lifts.add(lift);
        if (!first) {
            return;
        }
        HudElementRegistry.replaceElement(VanillaHudElements.OVERLAY_MESSAGE, prev -> (ctx, delta) -> {
            // Starts at zero, so negative lifts never move the message down. Example: lifts
            // returning 10 and 24 for the current GUI height give by = 24.
            int by = 0;
            for (IntUnaryOperator l : lifts) {
                by = Math.max(by, l.applyAsInt(ctx.guiHeight()));
            }
            // No lift this frame, so the message draws as-is and the matrix push is skipped.
            if (by == 0) {
                prev.extractRenderState(ctx, delta);
                return;
            }
            // The push and pop limit the translation to the action-bar message; a negative y
            // shifts it up by the value of by in pixels.
            ctx.pose().pushMatrix();
            ctx.pose().translate(0F, -by);
            prev.extractRenderState(ctx, delta);
            ctx.pose().popMatrix();
        });
    }

    @Override
    public <T extends CustomPacketPayload> void clientboundPayload(CustomPacketPayload.Type<T> type,
                                                                   StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                                   Consumer<T> handler) {
        // Fabric needs the payload type and codec registered for the clientbound play phase before
        // a receiver can be attached.
        PayloadTypeRegistry.clientboundPlay().register(type, codec);
        // Only the payload reaches the handler; the networking context is dropped.
        ClientPlayNetworking.registerGlobalReceiver(type, (payload, context) -> handler.accept(payload));
    }

    @Override
    public void onResourceReload(Identifier id, Runnable listener) {
        // Registered for client resources only; the listener runs synchronously during a reload
        // and ignores the resource manager.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(
            new SimpleSynchronousResourceReloadListener() {
                @Override
                public Identifier getFabricId() {
                    // Fabric identifies this reload listener by the caller's id.
                    return id;
                }

                @Override
                public void onResourceManagerReload(ResourceManager manager) {
                    listener.run();
                }
            });
    }

    @Override
    public void configScreen(String modId, UnaryOperator<Screen> factory) {
        // Only records the factory in this class's map; ClientHooks keeps its own copy, which
        // openConfigScreen uses.
        CONFIG_SCREENS.put(modId, factory);
    }

    @Override
    public <S extends PictureInPictureRenderState> void pictureInPicture(Class<S> stateClass,
                                                                         Supplier<? extends PictureInPictureRenderer<S>> factory) {
        // The context Fabric passes in is ignored; every call to this factory takes a new renderer
        // from the supplier.
        PictureInPictureRendererRegistry.register(context -> factory.get());
    }

    /**
     * Exhaustive switch with no default, so adding a VanillaHud constant does not compile until a
     * case is added here.
     */
    private static Identifier id(VanillaHud part) {
        return switch (part) {
            case HOTBAR -> VanillaHudElements.HOTBAR;
            case HEALTH -> VanillaHudElements.HEALTH_BAR;
            case FOOD -> VanillaHudElements.FOOD_BAR;
            case AIR -> VanillaHudElements.AIR_BAR;
            case ARMOR -> VanillaHudElements.ARMOR_BAR;
            case MOUNT_HEALTH -> VanillaHudElements.MOUNT_HEALTH;
            case EXPERIENCE_LEVEL -> VanillaHudElements.EXPERIENCE_LEVEL;
            case HELD_ITEM_NAME -> VanillaHudElements.HELD_ITEM_TOOLTIP;
            case INFO_BAR -> VanillaHudElements.INFO_BAR;
            case CROSSHAIR -> VanillaHudElements.CROSSHAIR;
        };
    }
}
