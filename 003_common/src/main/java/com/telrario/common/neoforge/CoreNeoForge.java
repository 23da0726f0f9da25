package com.telrario.common.neoforge;

import com.telrario.common.TelraRioCommonClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/** The NeoForge handle for the shared module. Logs the modules on client setup. */
@Mod(value = "telrario_core", dist = Dist.CLIENT)
public final class CoreNeoForge {

    public CoreNeoForge(IEventBus modBus) {
        // The mod is client-only, so this listener only ever registers and fires on a client.
        modBus.addListener(FMLClientSetupEvent.class, e -> TelraRioCommonClient.logModules());
    }
}
