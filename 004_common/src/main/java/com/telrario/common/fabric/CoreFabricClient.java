package com.telrario.common.fabric;

import com.telrario.common.TelraRioCommonClient;

import net.fabricmc.api.ClientModInitializer;

/** Fabric client entrypoint; logs the common client modules. */
public final class CoreFabricClient implements ClientModInitializer {

    /**
     * Runs when Fabric loads this client entrypoint.
     */
    @Override
    public void onInitializeClient() {
        // Client startup only logs; nothing is registered here.
        TelraRioCommonClient.logModules();
    }
}
