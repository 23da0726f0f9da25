package com.telrario.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader-neutral shared pieces of TelraRio: the module prefix and the one logger
 * every library writes under.
 */
public final class TelraRioCommon {

    /**
     * Every TelraRio module id starts with this: {@code telrario_core},
     * {@code telrario_ui}, {@code telrario_render}, ...
     */
    public static final String MODULE_PREFIX = "telrario_";

    /** The logger for the whole TelraRio family, so all of its lines read as one stream. */
    public static final Logger LOGGER = LoggerFactory.getLogger("telrario");

    /**
     * Constants only; never instantiated. MODULE_PREFIX is prepended to every short name
     * TelraRioCommonClient looks up, so changing it changes every module id.
     */
    private TelraRioCommon() {}
}
