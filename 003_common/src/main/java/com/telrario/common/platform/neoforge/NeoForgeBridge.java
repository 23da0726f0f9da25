/*
 * Answers the loader questions from FML's loading mod list, turning each NeoForge mod entry into a
 * ModInfo. Every lookup reads the list afresh and walks it linearly; nothing is cached.
 */
package com.telrario.common.platform.neoforge;

import com.telrario.common.platform.LoaderBridge;
import com.telrario.common.platform.ModInfo;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.neoforgespi.language.IModInfo;

/** The NeoForge half of {@link LoaderBridge}. */
public final class NeoForgeBridge implements LoaderBridge {

    @Override
    public String loader() {
        return "neoforge";
    }

    @Override
    public String loaderVersion() {
        // The loader's version is the version of the mod entry whose id is "neoforge", or null
        // when none is listed.
        return mod("neoforge").map(ModInfo::version).orElse(null);
    }

    @Override
    public boolean isNeoForge() {
        return true;
    }

    @Override
    public boolean isModLoaded(String modId) {
        return find(modId) != null;
    }

    @Override
    public Optional<ModInfo> mod(String modId) {
        return Optional.ofNullable(find(modId)).map(NeoForgeBridge::info);
    }

    @Override
    public List<ModInfo> mods() {
        List<ModInfo> out = new ArrayList<>();
        for (IModInfo m : list().getMods()) {
            out.add(info(m));
        }
        return out;
    }

    @Override
    public Path gameDir() {
        return FMLPaths.GAMEDIR.get();
    }

    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    private static LoadingModList list() {
        return FMLLoader.getCurrent().getLoadingModList();
    }

    private static IModInfo find(String modId) {
        for (IModInfo m : list().getMods()) {
            // Exact, case-sensitive match; the first entry with that id is returned.
            if (m.getModId().equals(modId)) {
                return m;
            }
        }
        return null;
    }

    private static ModInfo info(IModInfo m) {
        Map<String, String> props = new LinkedHashMap<>();
        // Only String-valued properties are copied; other values are dropped, and the map's
        // iteration order is kept.
        m.getModProperties().forEach((key, value) -> {
            if (value instanceof String text) {
                props.put(key, text);
            }
        });
        String origin;
        try {
            // If the owning file cannot be read, the origin becomes blank, which Plugins.owner
            // skips when matching jars.
            origin = String.valueOf(m.getOwningFile().getFile().getFilePath());
        } catch (RuntimeException e) {
            origin = "";
        }
        return new ModInfo(m.getModId(), m.getDisplayName(), m.getVersion().toString(), origin, props);
    }
}
