package com.telrario.common.compat;

import com.telrario.common.TelraRioCommon;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Resolves version-specific implementation classes by name: the base name plus
 * {@link #suffix()} selects the class built for the running Minecraft version.
 */
public final class Versioned {
    private Versioned() {
    }

    /** "263" on 26.3 and later, "262" otherwise. */
    public static String suffix() {
        // Must match the suffixes of the built implementation classes, e.g. base "Foo" resolves
        // "Foo263" on 26.3.
        return McVersion.IS_26_3_PLUS ? "263" : "262";
    }

    /**
     * The implementation's constructor for the given parameter types, with its return type
     * adapted to {@code returnedAs}. A miss is logged and comes back null; callers leave the
     * feature inert.
     */
    public static MethodHandle constructor(String baseName, Class<?> returnedAs, Class<?>... signature) {
        String name = baseName + suffix();
        try {
            // Class.forName initializes the class, so its static initializer runs here.
            Class<?> impl = Class.forName(name);
            // The constructor type is declared as returning void. asType then lets the handle be
            // invoked with returnedAs as its result type, such as an interface the implementation
            // satisfies.
            return MethodHandles.lookup()
                    .findConstructor(impl, MethodType.methodType(void.class, signature))
                    .asType(MethodType.methodType(returnedAs, signature));
        } catch (ReflectiveOperationException e) {
            TelraRioCommon.LOGGER.error(
                    "{} is missing from this build; the feature it backs is off on Minecraft {}",
                    name, McVersion.raw(), e);
            // Null instead of an exception, so each caller must check the handle before invoking
            // it.
            return null;
        }
    }

    /** The same resolution for a static method of the implementation class. */
    public static MethodHandle staticMethod(String baseName, String method, MethodType type) {
        String name = baseName + suffix();
        try {
            // The lookup is made from Versioned, so the method must be accessible to this class.
            // Class.forName also initializes the implementation here.
            return MethodHandles.lookup().findStatic(Class.forName(name), method, type);
        } catch (ReflectiveOperationException e) {
            TelraRioCommon.LOGGER.error(
                    "{}.{} is missing from this build; it does nothing on Minecraft {}",
                    name, method, McVersion.raw(), e);
            return null;
        }
    }
}
