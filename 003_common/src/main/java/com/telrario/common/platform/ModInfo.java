package com.telrario.common.platform;

import java.util.Map;

/** One loaded mod, in the loader-neutral shape. */
public record ModInfo(
        String id,
        String name,
        String version,
        /** The jar it came from, blank when the loader does not expose it. */
        String origin,
        Map<String, String> properties) {}
