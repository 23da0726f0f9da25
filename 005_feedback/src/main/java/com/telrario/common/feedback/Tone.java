package com.telrario.common.feedback;

import net.minecraft.ChatFormatting;

/** The colours a {@link Voice} message takes in chat and on the action bar. */
public enum Tone {
    /**
     * The first colour is for chat and the second for the action bar. Only INFO differs between
     * the two, grey in chat and white on the bar.
     */
    INFO(ChatFormatting.GRAY, ChatFormatting.WHITE),
    SUCCESS(ChatFormatting.GREEN, ChatFormatting.GREEN),
    WARNING(ChatFormatting.GOLD, ChatFormatting.GOLD),
    ERROR(ChatFormatting.RED, ChatFormatting.RED);

    final ChatFormatting chat;
    final ChatFormatting bar;

    Tone(ChatFormatting chat, ChatFormatting bar) {
        this.chat = chat;
        this.bar = bar;
    }
}
