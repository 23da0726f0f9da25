package com.telrario.common.platform;

import java.util.List;
import java.util.function.Supplier;

/** A loader's own way of finding annotated classes. */
public interface PluginSource {

    /**
     * Find the classes annotated with {@code annotationClass}. Empty when there is nothing to
     * scan for; the caller still adds the ServiceLoader catalog.
     */
    List<Candidate> find(String name, Class<?> type, String annotationClass);

    /**
     * One annotated class and the mod it belongs to. Created and constructed apart, so that a
     * declaration the loader surfaced can be skipped when the {@link java.util.ServiceLoader}
     * catalog carries the same add-on, without constructing it first.
     */
    record Candidate(String modId, String className, Supplier<Object> create) {}
}
