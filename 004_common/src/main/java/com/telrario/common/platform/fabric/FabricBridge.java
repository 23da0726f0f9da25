/*
 * Answers loader-neutral questions about the running loader, installed mods and game directories
 * by delegating to one Fabric Loader instance. Single-mod lookups and the full listing both build
 * their ModInfo records through info(), and loaderVersion() reuses mod(). The loader name is
 * chosen by checking whether particular mod ids are loaded.
 */
package com.telrario.common.platform.fabric;

import com.telrario.common.platform.LoaderBridge;
import com.telrario.common.platform.ModInfo;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.CustomValue;

/**
 * Backs {@link LoaderBridge} with Fabric Loader's API.
 */
public final class FabricBridge implements LoaderBridge {

    /**
     * Captured once at construction; every query below reads this same loader instance.
     */
    private final FabricLoader fl = FabricLoader.getInstance();

    @Override public String loader() {
        // A loaded "connector" mod means the Fabric side is hosted by NeoForge.
        return fl.isModLoaded("connector") ? "neoforge"
                : fl.isModLoaded("quilt_loader") ? "quilt" : "fabric";
    }

    @Override public String loaderVersion() {
        // Under Quilt the version comes from the quilt_loader mod, otherwise from fabricloader; if
        // that id has no container the result is null.
        return mod(fl.isModLoaded("quilt_loader") ? "quilt_loader" : "fabricloader")
                .map(ModInfo::version).orElse(null);
    }

    @Override public boolean isNeoForge() { return false; }

    @Override public boolean isModLoaded(String modId) { return fl.isModLoaded(modId); }

    @Override public Optional<ModInfo> mod(String modId) {
        return fl.getModContainer(modId).map(FabricBridge::info);
    }

    @Override public List<ModInfo> mods() {
        List<ModInfo> out = new ArrayList<>();
        for (ModContainer c : fl.getAllMods()) {
            // Skip nested/jar-in-jar containers (they carry a parent mod). Only top-level
            // mods are returned.
            if (c.getContainingMod().isPresent()) continue;
            // Skip the built-in "java" container.
            if (c.getMetadata().getId().equals("java")) continue;
            out.add(info(c));
        }
        return out;
    }

    @Override public Path gameDir() { return fl.getGameDir(); }
    @Override public Path configDir() { return fl.getConfigDir(); }

    private static ModInfo info(ModContainer c) {
        // LinkedHashMap keeps custom values in the metadata's iteration order; values of any
        // non-string type are dropped.
        Map<String, String> props = new LinkedHashMap<>();
        c.getMetadata().getCustomValues().forEach((k, v) -> {
            if (v.getType() == CustomValue.CvType.STRING) props.put(k, v.getAsString());
        });
        // String.valueOf turns a null origin into the text "null" rather than throwing.
        return new ModInfo(
                c.getMetadata().getId(),
                c.getMetadata().getName(),
                c.getMetadata().getVersion().getFriendlyString(),
                String.valueOf(c.getOrigin()),
                props);
    }
}
