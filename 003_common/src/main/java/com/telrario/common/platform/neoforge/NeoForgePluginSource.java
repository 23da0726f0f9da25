/*
 * Lists classes that carry a given annotation by reading NeoForge's per-file scan data, without
 * loading any of them. Each candidate loads and constructs its class only when its supplier is
 * called, using the requested type's class loader.
 */
package com.telrario.common.platform.neoforge;

import com.telrario.common.platform.PluginSource;

import java.lang.annotation.ElementType;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.ModFileScanData;

/** Finds annotated classes through NeoForge's scanner, {@link ModList#getAllScanData()}. */
public final class NeoForgePluginSource implements PluginSource {

    @Override
    public List<Candidate> find(String name, Class<?> type, String annotationClass) {
        List<Candidate> out = new ArrayList<>();
        // With no annotation to look for there is nothing to scan; the caller still reads the
        // catalog.
        if (annotationClass == null) {
            return out;
        }
        // Scan data names annotations by JVM descriptor, so "x.y.Tag" becomes "Lx/y/Tag;".
        String descriptor = "L" + annotationClass.replace('.', '/') + ";";
        ClassLoader loader = type.getClassLoader();
        for (ModFileScanData scan : ModList.get().getAllScanData()) {
            String modId = modId(scan);
            for (ModFileScanData.AnnotationData annotation : scan.getAnnotations()) {
                // Annotations on methods or fields are ignored; only class-level ones count.
                if (annotation.targetType() != ElementType.TYPE) {
                    continue;
                }
                if (!annotation.annotationType().getDescriptor().equals(descriptor)) {
                    continue;
                }
                String cls = annotation.clazz().getClassName();
                out.add(new Candidate(modId, cls, () -> {
                    try {
                        // Requires a public-reachable no-argument constructor; reflection failures
                        // are rethrown unchecked so Plugins.construct logs and skips them.
                        return Class.forName(cls, true, loader).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }));
            }
        }
        return out;
    }

    /** The first mod declared in a scan's file, or "unknown" when it declares none. */
    private static String modId(ModFileScanData scan) {
        // Every candidate from one file gets this single id, even when the file declares several
        // mods.
        for (IModFileInfo file : scan.getIModInfoData()) {
            if (!file.getMods().isEmpty()) {
                return file.getMods().getFirst().getModId();
            }
        }
        return "unknown";
    }
}
