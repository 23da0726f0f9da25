// Stand-in for Fabric API's ClientPlayNetworking: receivers for clientbound custom payloads, by payload type.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameHooks;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Stand-in for Fabric API's ClientPlayNetworking: receivers of clientbound payloads, decoded with their registered codec. */
public final class ClientPlayNetworking {

	private ClientPlayNetworking() {}

	/** Returns false when the type has a receiver already. */
	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		StreamCodec<? super RegistryFriendlyByteBuf, ?> codec = PayloadTypeRegistry.clientboundPlay().codec(type.id());
		if (codec == null) throw new IllegalArgumentException("No payload type registered for " + type.id());
		Context context = Minecraft::getInstance;
		return GameHooks.PAYLOADS.putIfAbsent(type.id(), buf -> handler.receive((T) codec.decode(buf), context)) == null;
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	/** What a receiver is handed besides the payload. */
	@FunctionalInterface
	public interface Context {
		Minecraft client();
	}
}
