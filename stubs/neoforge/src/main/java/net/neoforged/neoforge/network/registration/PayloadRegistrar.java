/** Stand-in for NeoForge's PayloadRegistrar: registers clientbound payload receivers with the game. */
package net.neoforged.neoforge.network.registration;

import net.minecraft.client.main.GameHooks;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	private static final IPayloadContext CONTEXT = new IPayloadContext() {};
	private final String version;

	public PayloadRegistrar(String version) {
		this.version = version;
	}

	/** Lets the connection stay up when the other side lacks the channel; there is no handshake here, so the same registrar. */
	public PayloadRegistrar optional() {
		return this;
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		if (GameHooks.PAYLOADS.putIfAbsent(type.id(), buf -> handler.handle(codec.decode(buf), CONTEXT)) != null) {
			throw new IllegalStateException("Payload " + type.id() + " (version " + version + ") is registered already");
		}
		return this;
	}
}
