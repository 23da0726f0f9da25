/*
 * Forwards Fabric's common mod initialization callback to EvveVo.init so the mod starts up.
 */
package com.evvevo.fabric;

import com.evvevo.EvveVo;

import net.fabricmc.api.ModInitializer;

public final class EvveVoFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        EvveVo.init();
    }
}
