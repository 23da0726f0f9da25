/*
 * Gathers the entrypoints that Fabric Loader registers under a given name and type. Each is
 * wrapped as a Candidate carrying the providing mod's id and the definition string.
 */
package com.telrario.common.platform.fabric;

import com.telrario.common.platform.PluginSource;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;

/** Backs {@link PluginSource} with Fabric Loader's {@code getEntrypointContainers}. */
public final class FabricPluginSource implements PluginSource {

    @Override
    public List<Candidate> find(String entrypointName, Class<?> type, String annotationFqn) {
        List<Candidate> out = new ArrayList<>();
        for (EntrypointContainer<?> c : FabricLoader.getInstance()
                .getEntrypointContainers(entrypointName, type)) {
            // getEntrypoint is passed as a method reference, so it runs only when the candidate
            // calls it.
            out.add(new Candidate(c.getProvider().getMetadata().getId(), c.getDefinition(), c::getEntrypoint));
        }
        return out;
    }
}
