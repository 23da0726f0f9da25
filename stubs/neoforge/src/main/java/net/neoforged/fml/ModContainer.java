/** Stand-in for FML's ModContainer: one loaded mod, its mod event bus and the extension points it registered. */
package net.neoforged.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforgespi.language.IModInfo;

public class ModContainer {
	private final IModInfo info;
	private final IEventBus eventBus = BusBuilder.builder().build();
	private final Map<Class<?>, Object> extensions = new ConcurrentHashMap<>();

	public ModContainer(IModInfo info) {
		this.info = info;
	}

	public String getModId() {
		return info.getModId();
	}

	/** The mod's own bus, for the loading events. */
	public IEventBus getEventBus() {
		return eventBus;
	}

	public <T> void registerExtensionPoint(Class<T> point, T extension) {
		extensions.put(point, extension);
	}

	public <T> Optional<T> getCustomExtension(Class<T> point) {
		return Optional.ofNullable(point.cast(extensions.get(point)));
	}
}
