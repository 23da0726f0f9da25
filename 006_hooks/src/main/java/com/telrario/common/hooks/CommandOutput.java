package com.telrario.common.hooks;

import net.minecraft.network.chat.Component;

/** Feedback bound to the loader's command source type. */
public interface CommandOutput<S> {

    /**
     * Routes a normal message back to the source that ran the command.
     */
    void feedback(S source, Component message);

    void error(S source, Component message);
}
