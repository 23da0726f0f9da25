/*
 * Loaded by NeoForge only on the client, it hands all mod setup to the shared Example.init.
 */
package com.telrario.example.neoforge;

import com.telrario.example.Example;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

/** NeoForge client entry point. */
@Mod(value = Example.MOD_ID, dist = Dist.CLIENT)
public final class ExampleNeoForge {

    public ExampleNeoForge() {
        // The key, HUD layer, crosshair hiding, tick, join and command hooks are all registered
        // through this call.
        Example.init();
    }
}
