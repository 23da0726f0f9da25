/*
 * Client-only mod entry point that hands its mod event bus to NeoForgeHooks.install for replaying
 * deferred registrations.
 */
package com.telrario.common.hooks.neoforge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = "telrario_hooks", dist = Dist.CLIENT)
public final class HooksNeoForge {
    public HooksNeoForge(IEventBus modBus) {
        NeoForgeHooks.install(modBus);
    }
}
