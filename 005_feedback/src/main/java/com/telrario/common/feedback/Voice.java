package com.telrario.common.feedback;

import com.telrario.common.TelraRioCommon;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

/**
 * One mod's voice: the tagged chat prefix it speaks with, its overlay action bar and its toasts.
 *
 * <p>Messages are given as colour-free translation keys plus arguments; the voice colours them by
 * stage ({@link #line}, {@link #bar}).
 */
public final class Voice {
    private static final long TOAST_MS = 5_000;

    private final String modId;
    private final String name;
    private final ChatFormatting accent;
    /**
     * One id per voice, so repeated toasts from this voice update a single popup while other
     * voices keep their own; TOAST_MS is 5,000 ms, the five seconds shown.
     */
    private final SystemToast.SystemToastId toastId = new SystemToast.SystemToastId(TOAST_MS);

    private Voice(String modId, String name, ChatFormatting accent) {
        this.modId = modId;
        this.name = name;
        this.accent = accent;
    }

    public static Voice of(String modId, String name, ChatFormatting accent) {
        return new Voice(modId, name, accent);
    }

    // ── identity ──

    public String modId() { return modId; }

    public String name() { return name; }

    public ChatFormatting accent() { return accent; }

    // ── chat lines: prefix + stage-coloured message ─────────────────────────────────

    /** An informational chat line ({@link Line}). */
    public Line info(String key, Object... args) { return line(Tone.INFO, key, args); }

    /** A success chat line — a completed thing ({@link Line}). */
    public Line success(String key, Object... args) { return line(Tone.SUCCESS, key, args); }

    /** A warning chat line — whatever the player should look at ({@link Line}). */
    public Line warn(String key, Object... args) { return line(Tone.WARNING, key, args); }

    /** An error chat line — something failed ({@link Line}). */
    public Line error(String key, Object... args) { return line(Tone.ERROR, key, args); }

    /** A chat line at an explicit stage ({@link Line}). */
    public Line line(Tone stage, String key, Object... args) {
        return new Line(this, text(stage.chat, key, args));
    }

    /** A chat line around a message the caller already built ({@link Line}). */
    public Line line(Tone stage, Component message) {
        // The empty parent carries the stage colour, so parts of the message without their own
        // colour inherit it and coloured parts keep theirs.
        return new Line(this, Component.empty().withStyle(stage.chat).append(message));
    }

    /** The tagged prefix — {@code [Name]} in the accent colour. */
    public MutableComponent prefix() {
        return Component.literal("[" + name + "] ").withStyle(accent);
    }

    // ── overlay action bar: ephemeral progress ──────────────────────────────────────

    /** A progress line on the overlay action bar at the info stage ({@link #bar(Tone, String, Object...)}). */
    public void bar(String key, Object... args) { bar(Tone.INFO, key, args); }

    /** A progress line on the overlay action bar at the given stage ({@link #bar(Component)}). */
    public void bar(Tone stage, String key, Object... args) { bar(text(stage.bar, key, args)); }

    /** A progress line on the overlay action bar. */
    public void bar(Component message) {
        onClient(mc -> {
            if (mc.player != null) mc.player.sendOverlayMessage(message);
        });
    }

    /** Empties the overlay action bar. */
    public void clearBar() {
        // An empty component replaces whatever progress line is showing.
        bar(Component.empty());
    }

    // ── floating toast: "go look at this" ───────────────────────────────────────────

    /** A floating toast carrying a short notice ({@link #toast(Component)}). */
    public void toast(String key, Object... args) {
        // A null colour leaves the message uncoloured inside the toast.
        toast(text(null, key, args));
    }

    /**
     * A floating toast: this mod's name over the message. It holds five seconds and updates rather than
     * stacking, so repeated toasts read as one popup.
     *
     * <p>If the toast can't be shown for any reason, the message is written to chat instead rather than lost.
     */
    public void toast(Component message) {
        Component title = Component.literal(name);
        onClient(mc -> {
            try {
                SystemToast.addOrUpdate(toastManager(mc), toastId, title, message);
            } catch (Throwable e) {
                TelraRioCommon.LOGGER.warn("TelraRio: couldn't show a toast, writing it to chat", e);
                if (mc.player != null) {
                    // The fallback line uses the info colour, as info would.
                    mc.player.sendSystemMessage(prefix().append(message.copy().withStyle(Tone.INFO.chat)));
                }
            }
        });
    }

    /**
     * The vanilla toast manager, wherever this Minecraft keeps it: on the {@code gui} object, or on
     * Minecraft itself in older builds. Resolved once and kept.
     */
    private static MethodHandle toastManager;

    private static ToastManager toastManager(Minecraft mc) throws Throwable {
        // Only set after a lookup succeeds, so a failed lookup is retried on the next toast. Calls
        // arrive through onClient, on the client thread.
        if (toastManager == null) {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            MethodType returns = MethodType.methodType(ToastManager.class);
            // Newer builds expose the toast manager through the public gui field.
            Object gui = Minecraft.class.getField("gui").get(mc);
            try {
                // The handle is bound to the gui object seen on this first call and reused
                // afterwards.
                toastManager = lookup.findVirtual(gui.getClass(), "toastManager", returns).bindTo(gui);
            } catch (NoSuchMethodException older) {
                // Older builds keep the toast manager on Minecraft itself.
                toastManager = lookup.findVirtual(Minecraft.class, "getToastManager", returns).bindTo(mc);
            }
        }
        // Bound handles take no arguments.
        return (ToastManager) toastManager.invoke();
    }

    // ── values & commands ────────────────────────────────────────────────────────────

    /**
     * A value within a message: {@link Component}s with a colour keep it; anything else renders in
     * {@link Palette#VALUE}.
     */
    public static Component value(Object value) {
        if (value instanceof Component c) {
            // Copied before styling so the caller's component is not changed.
            return c.getStyle().getColor() == null ? c.copy().withStyle(Palette.VALUE) : c;
        }
        // String.valueOf renders null as "null" rather than throwing.
        return Component.literal(String.valueOf(value)).withStyle(Palette.VALUE);
    }

    /** A command reference — command colour that click-to-types itself and shows a hint on hover. */
    public static Component command(String typed) {
        return Component.literal(typed).withStyle(s -> s
                .withColor(Palette.COMMAND)
                .withClickEvent(new ClickEvent.SuggestCommand(typed))
                .withHoverEvent(new HoverEvent.ShowText(
                        Component.translatable("telrario_feedback.help.click_to_type").withStyle(Palette.FAINT))));
    }

    /*
     * Arguments are rendered to Components first, so {@link Component} values keep their own colour
     * inside the translation (the same rule {@link Voice#value} carries for direct calls).
     */
    static MutableComponent text(ChatFormatting colour, String key, Object... args) {
        Object[] values = new Object[args.length];
        // Arguments become components first, so the value colouring applies inside the
        // translation.
        for (int i = 0; i < args.length; i++) values[i] = value(args[i]);
        MutableComponent text = Component.translatable(key, values);
        // A null colour leaves the translation unstyled for the toast path.
        return colour == null ? text : text.withStyle(colour);
    }

    // ── the one path to the game ─────────────────────────────────────────────────────

    /** Sends a ready chat line, from any thread. Dropped while no player exists. */
    void chat(Component line) {
        onClient(mc -> {
            if (mc.player != null) mc.player.sendSystemMessage(line);
        });
    }

    private static void onClient(Consumer<Minecraft> task) {
        Minecraft mc = Minecraft.getInstance();
        // Before the client exists the task is dropped.
        if (mc == null) return;
        // On the client thread the task runs at once; otherwise it is queued to that thread.
        if (mc.isSameThread()) task.accept(mc);
        else mc.execute(() -> task.accept(mc));
    }
}
