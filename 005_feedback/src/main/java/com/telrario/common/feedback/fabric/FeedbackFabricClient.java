package com.telrario.common.feedback.fabric;

import com.telrario.common.feedback.FeedbackClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

/**
 * Fabric client entry point: registers the client commands and tells {@link FeedbackClient} when the
 * client disconnects.
 */
public final class FeedbackFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Client commands are registered through Fabric's callback with the dispatcher it
        // supplies.
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, access) -> FeedbackClient.registerCommands(dispatcher));
        // Each disconnect from a world or server is passed to FeedbackClient.
        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> FeedbackClient.onDisconnect());
    }
}
