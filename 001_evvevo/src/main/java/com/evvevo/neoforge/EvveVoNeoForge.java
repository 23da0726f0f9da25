/*
 * NeoForge loads this entrypoint on the client side only.
 */
package com.evvevo.neoforge;

import com.evvevo.EvveVo;
import com.evvevo.client.EvveVoClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

/**
 * NeoForge client entrypoint.
 */
@Mod(value = "evvevo", dist = Dist.CLIENT)
public final class EvveVoNeoForge {

	public EvveVoNeoForge() {
		// Shared setup runs before client setup.
		EvveVo.init();
		EvveVoClient.init();
	}
}
