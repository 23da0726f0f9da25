/*
 * Finds add-ons by gathering candidates from the loader's own annotation scanner and from the
 * ServiceLoader catalog, then constructing each distinct class once. Scanner candidates are listed
 * before catalog ones, so when a class appears in both, the scanner's entry and its mod id are the
 * ones kept. Nothing is cached between calls: the scanner class is looked up again on every find.
 * Mod ids for catalog entries are worked out by matching a class's jar against Platform.mods().
 */
package com.telrario.common.platform;

import java.nio.file.Path;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Plugins {

    private static final Logger LOG = LoggerFactory.getLogger("TelraRio");

    /** Tried in order. The first that loads on this platform is used. */
    private static final String[] SOURCES = {
        "com.telrario.common.platform.fabric.FabricPluginSource",
        "com.telrario.common.platform.neoforge.NeoForgePluginSource"
    };

    private Plugins() {}

    /**
     * If the scanner fails or no scanner loads, the result rests on the ServiceLoader catalog
     * alone.
     */
    static <T> List<Plugin<T>> find(String name, Class<T> type, String annotationClass) {
        List<PluginSource.Candidate> all = new ArrayList<>();
        PluginSource source = source();
        if (source != null) {
            try {
                all.addAll(source.find(name, type, annotationClass));
            } catch (RuntimeException | LinkageError scanFailure) {
                // a scan that the loader cannot answer. The catalog below still stands.
                LOG.error("Could not list the add-ons for {}", name, scanFailure);
            }
        }
        // Appended after the scanner's entries, so construct keeps the scanner's candidate for any
        // duplicated class name.
        all.addAll(services(type));
        return construct(name, type, all);
    }

    /**
     * Build every candidate once per class name, skipping any that is not a {@code type} or
     * fails to construct.
     */
    static <T> List<Plugin<T>> construct(
            String name, Class<T> type, List<PluginSource.Candidate> candidates) {
        List<Plugin<T>> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (PluginSource.Candidate candidate : candidates) {
            // The name is recorded before construction, so a class that fails to build from its
            // first candidate is not retried from a later duplicate.
            if (!seen.add(candidate.className())) {
                continue;
            }
            try {
                // Construction happens only here; an exception thrown by the supplier is caught
                // below, so one broken add-on cannot stop the rest.
                Object instance = candidate.create().get();
                // An annotated class that does not implement the requested type is logged and left
                // out rather than cast.
                if (!type.isInstance(instance)) {
                    LOG.error("{}: {} from {} is not a {}", name, candidate.className(), candidate
                            .modId(), type.getName());
                    continue;
                }
                out.add(new Plugin<>(candidate.modId(), type.cast(instance)));
            } catch (RuntimeException | LinkageError | ServiceConfigurationError e) {
                LOG.error("{}: the add-on {} from {} failed to load", name, candidate.className(), candidate.modId(), e);
            }
        }
        return out;
    }

    private static List<PluginSource.Candidate> services(Class<?> type) {
        List<PluginSource.Candidate> out = new ArrayList<>();
        try {
            // Streaming providers exposes each provider's class without instantiating it, so
            // catalog entries stay unbuilt until construct.
            ServiceLoader.load(type, type.getClassLoader())
                    .stream()
                    .forEach(provider -> {
                        Class<?> cls = provider.type();
                        out.add(new PluginSource.Candidate(owner(cls), cls.getName(), provider::get));
                    });
        } catch (RuntimeException | LinkageError | ServiceConfigurationError e) {
            LOG.error("Could not read the {} services", type.getName(), e);
        }
        return out;
    }

    /** The mod whose jar a class came off, by its code source, "unknown" off the mod path. */
    private static String owner(Class<?> cls) {
        try {
            CodeSource src = cls.getProtectionDomain().getCodeSource();
            if (src == null) {
                return "unknown";
            }
            // Both sides are made absolute and normalized, so differently written paths to the
            // same jar compare equal.
            Path jar = Path.of(src.getLocation().toURI()).toAbsolutePath().normalize();
            // Mods with a blank origin are skipped; the first mod whose jar matches wins.
            for (ModInfo mod : Platform.mods()) {
                if (mod.origin().isEmpty()) {
                    continue;
                }
                if (Path.of(mod.origin()).toAbsolutePath().normalize().equals(jar)) {
                    return mod.id();
                }
            }
            return "unknown";
        } catch (Exception e) {
            return "unknown";
        }
    }

    private static PluginSource source() {
        ClassLoader loader = Plugins.class.getClassLoader();
        for (String name : SOURCES) {
            try {
                return (PluginSource)
                        Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException | NoClassDefFoundError notOurLoader) {
                // the other loader's scanner is absent, try the next.
            } catch (ReflectiveOperationException e) {
                // A scanner class that exists but cannot be built stops the search, so the next
                // scanner is not tried.
                LOG.error("TelraRio core could not start {}", name, e);
                return null;
            }
        }
        return null;
    }
}
