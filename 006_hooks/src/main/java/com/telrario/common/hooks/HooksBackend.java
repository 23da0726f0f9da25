/*
 * Contract that each loader backend fulfils: ClientHooks picks one implementation per run by
 * reflection through a no-arg constructor, then forwards every static call to it. Each member
 * registers a TelraRio listener or object with the loader's matching event or registry.
 * ClientHooks does small adaptations first, such as looping over varargs HUD parts and storing
 * config screens in its own map.
 */
package com.telrario.common.hooks;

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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * The one seam between TelraRio and the loaders' APIs.
 *
 * <p>Members stick to the types common code declares so implementations only translate
 * arguments.</p>
 */
public interface HooksBackend {

    /**
     * Fires at the end of each client tick; each call adds one more listener.
     */
    void onTick(Consumer<Minecraft> listener);

    void onStartTick(Consumer<Minecraft> listener);

    void onJoin(Consumer<Minecraft> listener);

    void onLeave(Consumer<Minecraft> listener);

    void onChunkLoad(BiConsumer<ClientLevel, LevelChunk> listener);

    void onBlockEntityUnload(BiConsumer<BlockEntity, ClientLevel> listener);

    /**
     * Implementations report only client-side uses and must not consume the interaction.
     */
    void onUseBlock(ClientHooks.UseBlock listener);

    void onUseEntity(ClientHooks.UseEntity listener);

    /**
     * The registrar receives the loader's dispatcher together with a CommandOutput typed to that
     * loader's command source.
     */
    void commands(CommandRegistrar registrar);

    void keyMapping(KeyMapping key);

    void hudLayer(Identifier id, HudLayer layer);

    /**
     * Takes a single part; ClientHooks calls it once per part passed to its varargs method.
     */
    void hideVanillaHud(VanillaHud part, BooleanSupplier when);

    /**
     * When several lifts are registered, the backend applies only the largest lift for that frame.
     */
    void liftOverlayMessage(IntUnaryOperator lift);

    <T extends CustomPacketPayload> void clientboundPayload(CustomPacketPayload.Type<T> type,
                                                            StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                            Consumer<T> handler);

    void onResourceReload(Identifier id, Runnable listener);

    /**
     * ClientHooks has already stored the factory itself, so openConfigScreen does not depend on
     * what a backend does here.
     */
    void configScreen(String modId, UnaryOperator<Screen> factory);

    <S extends PictureInPictureRenderState> void pictureInPicture(
        Class<S> stateClass,
        Supplier<? extends PictureInPictureRenderer<S>> factory);
}
