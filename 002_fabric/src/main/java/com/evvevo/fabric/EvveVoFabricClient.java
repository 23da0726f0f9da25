/*
 * Forwards Fabric's client-only initialization callback to EvveVoClient.init for client-side
 * setup.
 */
package com.evvevo.fabric;

import com.evvevo.client.EvveVoClient;

import net.fabricmc.api.ClientModInitializer;

public final class EvveVoFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EvveVoClient.init();
    }
}
