package com.telrario.common.platform;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

/**
 * The core's loader-neutral surface. It resolves which loader it is running on once, at first
 * use, by loading the first bridge implementation that can be loaded on this platform.
 */
public final class Platform {

    /** Tried in order. The first that resolves on this platform wins. */
    private static final String[] BRIDGES = {
        "com.telrario.common.platform.fabric.FabricBridge",
        "com.telrario.common.platform.neoforge.NeoForgeBridge"
    };

    /**
     * Written once under the class lock. Volatile, so a thread reading it without the lock sees a
     * fully built bridge.
     */
    private static volatile LoaderBridge bridge;

    private Platform() {}

    public static String loader() {
        return bridge().loader();
    }

    public static String loaderVersion() {
        return bridge().loaderVersion();
    }

    /**
     * Treats every non-NeoForge bridge as Fabric, which holds only while BRIDGES lists just these
     * two loaders.
     */
    public static boolean isFabric() {
        return !isNeoForge();
    }

    public static boolean isNeoForge() {
        return bridge().isNeoForge();
    }

    public static boolean isModLoaded(String modId) {
        return bridge().isModLoaded(modId);
    }

    public static Optional<String> modVersion(String modId) {
        return bridge().mod(modId).map(ModInfo::version);
    }

    public static Optional<ModInfo> mod(String modId) {
        return bridge().mod(modId);
    }

    public static List<ModInfo> mods() {
        return bridge().mods();
    }

    public static Path gameDir() {
        return bridge().gameDir();
    }

    public static Path configDir() {
        return bridge().configDir();
    }

    /**
     * Discover the add-ons declared under one annotation by this loader's own scanner, plus the
     * {@link java.util.ServiceLoader} catalog.
     *
     * @param annotationClass binary name of the annotation, or null to read the
     *     {@link java.util.ServiceLoader} catalog only.
     */
    public static <T> List<Plugin<T>> plugins(
            String name, Class<T> type, String annotationClass) {
        return Plugins.find(name, type, annotationClass);
    }

    /**
     * Double-checked locking: the lock is taken only until the first bridge is stored.
     */
    private static LoaderBridge bridge() {
        LoaderBridge b = bridge;
        if (b == null) {
            synchronized (Platform.class) {
                if (bridge == null) {
                    // If find() throws, bridge stays null and the next call tries again.
                    bridge = find();
                }
                b = bridge;
            }
        }
        return b;
    }

    /**
     * Class.forName initializes the class here, so a bridge whose loader API is missing fails now
     * with NoClassDefFoundError and falls through. Any other reflective failure means the matching
     * bridge exists but cannot be built, which is fatal.
     */
    private static LoaderBridge find() {
        ClassLoader loader = Platform.class.getClassLoader();
        for (String name : BRIDGES) {
            try {
                return (LoaderBridge)
                        Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException | NoClassDefFoundError notOurPlatform) {
                // not this loader, try the next. NoClassDefFoundError here is the other loader's
                // API being absent from the classpath.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(
                        "TelraRio core could not start its " + name, e);
            }
        }
        throw new IllegalStateException(
                "TelraRio core has no loader bridge; the jar is broken");
    }
}
