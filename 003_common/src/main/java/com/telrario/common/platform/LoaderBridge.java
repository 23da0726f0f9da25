package com.telrario.common.platform;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

/** What the core needs from a loader, implemented once per loader. */
public interface LoaderBridge {

    /** {@code "fabric"} or {@code "neoforge"}. */
    String loader();

    /** That loader's own version. */
    String loaderVersion();

    /** True on NeoForge, false on Fabric. */
    boolean isNeoForge();

    /**
     * Takes the exact mod id; NeoForgeBridge answers this the same way as mod(modId).isPresent().
     */
    boolean isModLoaded(String modId);

    /** A loaded mod, or empty when it is absent. */
    Optional<ModInfo> mod(String modId);

    /** Every loaded mod, in loader order. */
    List<ModInfo> mods();

    /**
     * Directories as the running loader reports them; not resolved or created here.
     */
    Path gameDir();

    Path configDir();
}
