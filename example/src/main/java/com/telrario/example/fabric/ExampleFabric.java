/*
 * Fabric's client start hands off to Example.init, the same setup NeoForge runs.
 */
package com.telrario.example.fabric;

import com.telrario.example.Example;

import net.fabricmc.api.ClientModInitializer;

/** Fabric client entry point. */
public final class ExampleFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Example.init();
    }
}
