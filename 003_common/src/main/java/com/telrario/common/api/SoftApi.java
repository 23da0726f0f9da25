package com.telrario.common.api;

import com.telrario.common.TelraRioCommon;
import com.telrario.common.platform.Platform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The consumer half of soft dependencies: resolves another mod's API class by name,
 * looks up its static methods reflectively and calls them, so that a missing mod,
 * a missing class or a missing method only turns that one feature off.
 *
 * <p>Every failure degrades to a fallback value; a failing call is logged once per
 * method name.
 */
public final class SoftApi {
    private final String modId;
    private final String className;
    private final boolean installed;

    /**
     * Stays null when the mod is absent or the class failed to load.
     */
    private Class<?> api;
    /**
     * Ensures the class lookup and its log line happen at most once per instance.
     */
    private boolean resolved;

    private SoftApi(String modId, String className) {
        this.modId = modId;
        this.className = className;
        // Read once at construction and never refreshed.
        this.installed = Platform.isModLoaded(modId);
    }

    /**
     * The API class is given by name, so nothing here links against the optional mod
     * when it is absent.
     */
    public static SoftApi of(String modId, String className) {
        return new SoftApi(modId, className);
    }

    public boolean installed() {
        return installed;
    }

    /** Installed AND carrying the API's class - the gate for showing a control at all. */
    public boolean present() {
        // The first call resolves the class, so it may emit the found or missing log line.
        return type() != null;
    }

    /** Null when absent or when the method has gone away; both are {@link #call} territory. */
    public Method method(String name, Class<?>... params) {
        Class<?> c = type();
        if (c == null) return null;
        try {
            // getMethod sees only public methods, inherited ones included, and the parameter types
            // must match exactly.
            return c.getMethod(name, params);
        } catch (NoSuchMethodException | LinkageError e) {
            // Absent, or present but with a signature this adapter doesn't know: an
            // older or newer release. Same answer either way - that one part stays off.
            TelraRioCommon.LOGGER.info("{} has no {}.{} (older version?); that part stays off",
                    modId, className, name);
            return null;
        }
    }

    /**
     * Never throws: a failing call warns once and answers {@code fallback}, as does a
     * null method or a null result.
     */
    @SuppressWarnings("unchecked")
    public <T> T call(Method m, T fallback, Object... args) {
        if (m == null) return fallback;
        try {
            // The receiver is null, so only static methods work; an instance method fails with a
            // caught NullPointerException and the fallback is returned.
            Object r = m.invoke(null, args);
            // The cast is unchecked: a result of the wrong type passes here and fails at the
            // caller.
            return r == null ? fallback : (T) r;
        } catch (InvocationTargetException e) {
            // The cause is unwrapped so the log shows the API's own exception, not the reflection
            // wrapper.
            warnOnce(m, e.getCause()); // the API itself threw
            return fallback;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            warnOnce(m, e);
            return fallback;
        }
    }

    /** A call for its effect only. */
    public void run(Method m, Object... args) {
        call(m, null, args);
    }

    /**
     * A concurrent set because call may run on several threads while warnOnce is unsynchronized.
     * It is keyed by name, so overloads share one warning.
     */
    private final Set<String> warned = ConcurrentHashMap.newKeySet();

    /** Once per method name, so a repeatedly failing call doesn't flood the log. */
    private void warnOnce(Method m, Throwable t) {
        if (warned.add(m.getName())) {
            TelraRioCommon.LOGGER.warn("{}: {}.{} failed; carrying on without it",
                    modId, className, m.getName(), t);
        }
    }

    /**
     * Synchronized so that concurrent first calls resolve the class only once.
     */
    private synchronized Class<?> type() {
        if (resolved) return api;
        // Set before the attempt, so a failed lookup is never retried.
        resolved = true;
        if (!installed) return null; // no class lookup for a mod that isn't there
        try {
            api = Class.forName(className);
            TelraRioCommon.LOGGER.info("{} found: using {}", modId, className);
        } catch (ClassNotFoundException | LinkageError e) {
            // Installed but without the API class: same answer as being absent - that feature stays off.
            TelraRioCommon.LOGGER.info("{} is installed but has no {} (older version?)", modId, className);
        }
        return api;
    }
}
