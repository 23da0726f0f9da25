package com.telrario.common.platform;

/** One discovered add-on, and the mod that brought it, or "unknown". */
public record Plugin<T>(String modId, T instance) {}
