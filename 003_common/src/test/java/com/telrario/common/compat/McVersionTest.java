/*
 * Checks how McVersion turns the Minecraft version the loader reports into CODE and IS_26_3_PLUS.
 * These are static fields, so detect loads a separate copy of the core classes in a new class
 * loader for each version. It then plants a fake LoaderBridge in that copy's Platform, and only
 * afterwards loads McVersion, so the fields are worked out against the fake.
 */
package com.telrario.common.compat;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class McVersionTest {

    /**
     * McVersion's CODE and IS_26_3_PLUS as a fresh copy of the core works them out when the loader
     * reports {@code version} for minecraft.
     */
    static Object[] detect(String version) throws Exception {
        URL core = McVersion.class.getProtectionDomain().getCodeSource().getLocation();
        // Child-first for com.telrario.common classes: they are defined again from the core
        // location instead of being delegated, so Platform and McVersion start uninitialised; all
        // other classes come from the test's loader.
        try (URLClassLoader fresh = new URLClassLoader(new URL[] {core}, McVersionTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("com.telrario.common.")) return super.loadClass(name, resolve);
                // Holds the per-name lock and checks findLoadedClass first, so a class this loader
                // already defined is reused; defining it a second time would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    return c != null ? c : findClass(name);
                }
            }
        }) {
            // ModInfo is built from the fresh copy, with minecraft given the version under test.
            Object mc = fresh.loadClass("com.telrario.common.platform.ModInfo").getConstructors()[0]
                    .newInstance("minecraft", "Minecraft", version, "", Map.of());
            // The proxy answers mod(...) with that ModInfo for any id and returns null from every
            // other method.
            Object bridge = Proxy.newProxyInstance(fresh,
                    new Class<?>[] {fresh.loadClass("com.telrario.common.platform.LoaderBridge")},
                    (proxy, method, args) -> method.getName().equals("mod") ? Optional.of(mc) : null);
            // Writes Platform's private static bridge field before McVersion is loaded.
            Field f = fresh.loadClass("com.telrario.common.platform.Platform").getDeclaredField("bridge");
            f.setAccessible(true);
            f.set(null, bridge);
            Class<?> v = fresh.loadClass(McVersion.class.getName());
            return new Object[] {v.getField("CODE").getInt(null), v.getField("IS_26_3_PLUS").getBoolean(null)};
        }
    }

    @Test
    void theLeadingMajorAndMinorMakeTheCode() throws Exception {
        // CODE is major * 100 + minor: 26.1.3 gives 2601, 27.0-snapshot-2 gives 2700, and 1.21.4
        // gives 121; anything after the minor number is ignored.
        assertArrayEquals(new Object[] {2601, false}, detect("26.1.3"));
        assertArrayEquals(new Object[] {2602, false}, detect("26.2"));
        assertArrayEquals(new Object[] {2603, true}, detect("26.3"));
        assertArrayEquals(new Object[] {2700, true}, detect("27.0-snapshot-2"));
        assertArrayEquals(new Object[] {121, false}, detect("1.21.4"));
    }

    @Test
    void anUnreadableVersionAsksTheClassPath() throws Exception {
        // When the version can't be read, the answer depends on whether the renderpearl pipeline
        // class is on the class path: 2603 and true if present, 2602 and false if not.
        boolean renderpearl = getClass().getClassLoader()
                .getResource("com/mojang/renderpearl/api/pipeline/RenderPipeline.class") != null;
        assertArrayEquals(new Object[] {renderpearl ? 2603 : 2602, renderpearl}, detect("snapshot-26w14a"));
        // A leading dot also makes the version unreadable.
        assertArrayEquals(new Object[] {renderpearl ? 2603 : 2602, renderpearl}, detect(".26.3"));
    }
}
