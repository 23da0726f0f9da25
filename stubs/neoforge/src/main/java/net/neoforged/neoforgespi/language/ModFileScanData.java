/** Stand-in for NeoForge's ModFileScanData: the annotations found in one mod file's class files. */
package net.neoforged.neoforgespi.language;

import java.lang.annotation.ElementType;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.Type;

public class ModFileScanData {
	private final Set<AnnotationData> annotations = new LinkedHashSet<>();
	private final List<IModFileInfo> modFiles = new ArrayList<>();

	/** One annotation on a class (memberName is the class name). Values: as written, enum constants by name, arrays as lists. */
	public record AnnotationData(Type annotationType, ElementType targetType, Type clazz, String memberName,
			Map<String, Object> annotationData) {}

	public Set<AnnotationData> getAnnotations() {
		return annotations;
	}

	public List<IModFileInfo> getIModInfoData() {
		return modFiles;
	}
}
