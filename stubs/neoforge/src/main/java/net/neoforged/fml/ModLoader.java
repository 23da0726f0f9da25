/**
 * Stand-in for FML's ModLoader: constructs each client {@code @Mod} class found by the scan, giving its
 * constructor the mod's bus, container or side as asked, and posts loading events to every mod bus.
 */
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforgespi.language.ModFileScanData;

import org.objectweb.asm.Type;

public final class ModLoader {
	private static final Type MOD = Type.getType(Mod.class);

	private ModLoader() {}

	/** Constructs every @Mod class meant for the client, in mod file order. */
	public static void constructMods() {
		for (ModFileScanData scan : ModList.get().getAllScanData()) {
			for (ModFileScanData.AnnotationData a : scan.getAnnotations()) {
				if (!a.annotationType().equals(MOD)) continue;
				String modId = (String) a.annotationData().get("value");
				List<?> dist = (List<?>) a.annotationData().get("dist");
				if (dist != null && !dist.contains(Dist.CLIENT.name())) continue;
				ModContainer container = ModList.get().getModContainerById(modId)
						.orElseThrow(() -> new IllegalStateException(a.clazz().getClassName() + " names mod " + modId + ", which no neoforge.mods.toml declares"));
				construct(container, a.clazz().getClassName());
			}
		}
	}

	private static void construct(ModContainer container, String className) {
		try {
			Constructor<?>[] constructors = Class.forName(className, true, ModLoader.class.getClassLoader()).getConstructors();
			if (constructors.length != 1) throw new IllegalStateException(className + " needs exactly one public constructor");
			Constructor<?> constructor = constructors[0];
			Class<?>[] types = constructor.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				if (types[i] == IEventBus.class) args[i] = container.getEventBus();
				else if (types[i] == ModContainer.class) args[i] = container;
				else if (types[i] == Dist.class) args[i] = Dist.CLIENT;
				else throw new IllegalStateException(className + ": a mod constructor cannot take " + types[i].getName());
			}
			constructor.newInstance(args);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Mod " + container.getModId() + " failed to construct", e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Mod " + container.getModId() + ": cannot construct " + className, e);
		}
	}

	/** Posts the event to each mod's bus in turn. */
	public static <T extends Event> T postEvent(T event) {
		for (ModContainer mod : ModList.get().getMods()) mod.getEventBus().post(event);
		return event;
	}
}
