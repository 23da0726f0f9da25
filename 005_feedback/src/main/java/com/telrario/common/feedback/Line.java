package com.telrario.common.feedback;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

/**
 * A chat line built from translation keys: it reads {@code "<prefix> Saved world · [Undo]"}, every piece of text a
 * translation key, and chains any number of buttons.
 */
public final class Line {

    private final Voice voice;
    private final MutableComponent text;
    private final List<Component> buttons = new ArrayList<>();
    /**
     * Lines carry the voice's prefix unless noPrefix() is called.
     */
    private boolean prefixed = true;

    Line(Voice voice, MutableComponent text) {
        this.voice = voice;
        this.text = text;
    }

    // --- buttons (each chainable) ---

    public Line button(String labelKey, Runnable action) {
        return button(labelKey, null, action);
    }

    /** A run-once button: it fires the action once, then it disarms. */
    public Line button(String labelKey, String hoverKey, Runnable action) {
        // The action is registered when the button is added, not when the line is sent. A built
        // line that is never sent still uses one of Actions' slots.
        return add(labelKey, hoverKey, Palette.BUTTON, new ClickEvent.RunCommand(Actions.add(action, true)));
    }

    /** A button safe to click any number of times. */
    public Line repeatable(String labelKey, String hoverKey, Runnable action) {
        // Stays registered until 256 newer buttons push it out or the player disconnects.
        return add(labelKey, hoverKey, Palette.BUTTON, new ClickEvent.RunCommand(Actions.add(action, false)));
    }

    /** A destructive button: the same run-once action, red so it reads as dangerous. */
    public Line danger(String labelKey, String hoverKey, Runnable action) {
        return add(labelKey, hoverKey, Palette.DANGER, new ClickEvent.RunCommand(Actions.add(action, true)));
    }

    /** A button that RUNS a chat command. */
    public Line command(String labelKey, String hoverKey, String command) {
        return add(labelKey, hoverKey, Palette.LINK, new ClickEvent.RunCommand(command));
    }

    /** A runnable-command button with already-built labels, for dynamic text. */
    public Line command(Component label, Component hover, String command) {
        // Label and hover are used as given, with no translation lookup.
        buttons.add(button(label, hover, Palette.LINK, new ClickEvent.RunCommand(command), null));
        return this;
    }

    /** A run-once button with an already-built label, for dynamic text. */
    public Line button(Component label, Component hover, Runnable action) {
        buttons.add(button(label, hover, Palette.BUTTON,
                new ClickEvent.RunCommand(Actions.add(action, true)), null));
        return this;
    }

    /** A button that PRE-FILLS the chat box so the player types the argument. */
    public Line suggest(String labelKey, String hoverKey, String command) {
        return add(labelKey, hoverKey, Palette.LINK, new ClickEvent.SuggestCommand(command));
    }

    /** A button that opens a URL. The URL shows in the tooltip, never translated. */
    public Line url(String labelKey, String url) {
        // URI.create throws on a malformed URL, so a bad URL fails here while the line is being
        // built.
        return add(labelKey, null, Palette.LINK,
                new ClickEvent.OpenUrl(URI.create(url)), Component.literal(url));
    }

    /** Adds a hover tooltip to the line's text. */
    public Line hover(String key, Object... args) {
        Component tip = Voice.text(ChatFormatting.GRAY, key, args);
        // Only the line's text gets this tooltip; each button keeps its own.
        text.withStyle(s -> s.withHoverEvent(new HoverEvent.ShowText(tip)));
        return this;
    }

    /** Drops the voice's prefix from this line. */
    public Line noPrefix() {
        this.prefixed = false;
        return this;
    }

    /** The assembled message, not yet sent. */
    public MutableComponent build() {
        MutableComponent line = prefixed ? voice.prefix().append(text) : Component.empty().append(text);
        // Buttons follow the text in the order they were added, one space apart.
        for (Component b : buttons) line.append(Component.literal(" ")).append(b);
        return line;
    }

    public void send() {
        voice.chat(build());
    }

    private Line add(String labelKey, String hoverKey, ChatFormatting colour, ClickEvent click) {
        return add(labelKey, hoverKey, colour, click, null);
    }

    private Line add(String labelKey, String hoverKey, ChatFormatting colour,
                     ClickEvent click, Component extra) {
        buttons.add(button(Component.translatable(labelKey),
                hoverKey == null ? null : Component.translatable(hoverKey), colour, click, extra));
        return this;
    }

    /** {@code [label]} button with a hover panel ({@code hover}, then faint {@code extra} below it). */
    static MutableComponent button(Component label, Component hover, ChatFormatting colour,
                                   ClickEvent click, Component extra) {
        MutableComponent tip = null;
        // Styles a copy, so the caller's component is left unchanged.
        if (hover != null) tip = hover.copy().withStyle(ChatFormatting.WHITE);
        if (extra != null) {
            MutableComponent faint = extra.copy().withStyle(Palette.FAINT);
            // Hover text comes first with extra below it, or extra alone when there is no hover.
            tip = tip == null ? faint : tip.append("\n").append(faint);
        }
        // With neither text there is no tooltip at all.
        HoverEvent hoverEvent = tip == null ? null : new HoverEvent.ShowText(tip);
        return Component.literal("[").append(label).append("]")
                .withStyle(s -> s.withColor(colour).withClickEvent(click).withHoverEvent(hoverEvent));
    }
}
