// Stand-in for the host's launch part: the class loader that defines game and mod classes, passing them through Mixin.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for the loaders' class loader (not a loader class): defines every game and mod class itself,
 * passing its bytes through Mixin; the parent-first prefixes come from the application class loader.
 * Resources come from the class path entries only, so each is found once.
 */
final class TransformingLoader extends java.net.URLClassLoader {

	static {
		registerAsParallelCapable();
	}

	private final List<String> parentFirst;
	private final ClassLoader app;
	private final Map<String, ProtectionDomain> domains = new ConcurrentHashMap<>();
	final Set<String> invalid = ConcurrentHashMap.newKeySet();
	volatile IMixinTransformer transformer;

	TransformingLoader(List<Path> classPath, List<String> parentFirst, ClassLoader app) {
		super("transforming", urls(classPath), ClassLoader.getPlatformClassLoader());
		this.parentFirst = List.copyOf(parentFirst);
		this.app = app;
	}

	private static URL[] urls(List<Path> classPath) {
		try {
			URL[] out = new URL[classPath.size()];
			for (int i = 0; i < out.length; i++) out[i] = classPath.get(i).toUri().toURL();
			return out;
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	boolean parentFirst(String name) {
		for (String prefix : parentFirst) if (name.startsWith(prefix)) return true;
		return false;
	}

	boolean isLoaded(String name) {
		return findLoadedClass(name) != null;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (parentFirst(name)) return app.loadClass(name);
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) c = define(name);
			if (resolve) resolveClass(c);
			return c;
		}
	}

	private Class<?> define(String name) throws ClassNotFoundException {
		if (invalid.contains(name)) throw new ClassNotFoundException(name + " (refused by Mixin)");
		String path = name.replace('.', '/') + ".class";
		URL url = findResource(path);
		byte[] bytes = null;
		if (url != null) {
			try (InputStream in = url.openStream()) {
				bytes = in.readAllBytes();
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
		IMixinTransformer t = transformer;
		// With no bytes Mixin may still generate the class (argument holders and the like).
		if (t != null) bytes = t.transformClassBytes(name, name, bytes);
		if (bytes == null) throw new ClassNotFoundException(name);
		return defineClass(name, bytes, 0, bytes.length, url == null ? null : domain(url, path));
	}

	/** The class path entry a class came off, as its code source (a jar or a folder). */
	private ProtectionDomain domain(URL url, String path) {
		String s = url.toString();
		String root = s.startsWith("jar:") ? s.substring(4, s.lastIndexOf("!/")) : s.substring(0, s.length() - path.length());
		return domains.computeIfAbsent(root, r -> {
			try {
				return new ProtectionDomain(new CodeSource(URI.create(r).toURL(), (Certificate[]) null), null, this, null);
			} catch (MalformedURLException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	/** The bytes of a class as stored, for Mixin's own reading; JDK classes come from the JDK. */
	byte[] classBytes(String name) throws IOException {
		String path = name.replace('.', '/') + ".class";
		URL url = findResource(path);
		if (url == null) url = app.getResource(path);
		if (url == null) return null;
		try (InputStream in = url.openStream()) {
			return in.readAllBytes();
		}
	}
}
