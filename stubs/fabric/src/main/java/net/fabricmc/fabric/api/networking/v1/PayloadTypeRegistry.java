// Stand-in for Fabric API's PayloadTypeRegistry: the codec registered for each custom payload type, by payload id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's PayloadTypeRegistry: the codec of each custom payload type, by payload id. */
public final class PayloadTypeRegistry<B> {

	private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistry<>();

	private final Map<Identifier, StreamCodec<? super B, ?>> codecs = new ConcurrentHashMap<>();

	private PayloadTypeRegistry() {}

	/** Payloads the server sends to the client while playing. */
	public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
		return CLIENTBOUND_PLAY;
	}

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
		if (codecs.putIfAbsent(type.id(), codec) != null) throw new IllegalArgumentException("Payload type " + type.id() + " is registered already");
	}

	/** Stand-in plumbing for the receivers: the codec registered for an id, or null. */
	public StreamCodec<? super B, ?> codec(Identifier id) {
		return codecs.get(id);
	}
}
