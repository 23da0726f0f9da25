package com.telrario.common.hooks;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;

/**
 * Registers client-side command roots on whichever dispatcher event the loader offers.
 *
 * <p>Generic over the source type so the loader's own source can come back untouched.</p>
 */
@FunctionalInterface
public interface CommandRegistrar {

    <S> void register(
        CommandDispatcher<S> dispatcher,
        CommandBuildContext buildContext,
        CommandOutput<S> output);
}
