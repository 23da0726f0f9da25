package com.telrario.common.feedback;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.ChatFormatting;

/** Client-side support for the feedback helpers. */
public final class FeedbackClient {

    /**
     * Voice for click feedback such as used, expired or failed buttons.
     */
    static final Voice VOICE = Voice.of("telrario_feedback", "TelraRio", ChatFormatting.AQUA);

    private FeedbackClient() {}

    /** Installs {@code /telrario-click}, the hidden command the chat buttons run. */
    public static <S> void registerCommands(CommandDispatcher<S> dispatcher) {
        // Brigadier rejects ids below 1 before click() runs, matching the ids Actions hands out.
        dispatcher.register(LiteralArgumentBuilder.<S>literal(Actions.COMMAND)
                .then(RequiredArgumentBuilder.<S, Integer>argument("id", IntegerArgumentType.integer(1))
                        .executes(c -> Actions.click(IntegerArgumentType.getInteger(c, "id")))));
    }

    /** Forget per-session button ids. */
    public static void onDisconnect() {
        // The id counter keeps counting, so buttons left in chat from before now report expired or
        // used instead of firing a new session's action.
        Actions.clear();
    }
}
