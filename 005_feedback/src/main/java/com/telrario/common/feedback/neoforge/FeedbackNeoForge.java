package com.telrario.common.feedback.neoforge;

import com.telrario.common.feedback.FeedbackClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge client entry point: registers the client commands and tells {@link FeedbackClient} when the
 * player logs out.
 */
@Mod(value = "telrario_feedback", dist = Dist.CLIENT)
public final class FeedbackNeoForge {
    public FeedbackNeoForge() {
        // Client commands are registered on the game bus with the dispatcher the event carries.
        NeoForge.EVENT_BUS.addListener(RegisterClientCommandsEvent.class,
                e -> FeedbackClient.registerCommands(e.getDispatcher()));
        // Each logout from a world or server is passed to FeedbackClient.
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class,
                e -> FeedbackClient.onDisconnect());
    }
}
