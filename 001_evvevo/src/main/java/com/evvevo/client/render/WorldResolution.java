package com.evvevo.client.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.evvevo.EvveVo;
import com.evvevo.config.Resolution;
import com.evvevo.config.Settings;
import com.telrario.common.compat.Versioned;

import java.lang.invoke.MethodHandle;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

/**
 * Draws the world at the resolution the settings ask for and scales it into the window.
 *
 * <p>While the world is drawn, the window's render target and {@link #world} have their textures
 * swapped; {@link #afterLevel} and {@link #frameStart} swap them back. Any failure turns scaling off
 * until the game restarts.
 */
public final class WorldResolution {
    /**
     * Default settings until init is called.
     */
    private static Supplier<Settings> settings = Settings::new;
    private static Gpu gpu;

    /** The GPU's largest texture size, read on first use; -1 until then. */
    private static int maxTexture = -1;

    /** The target the world is drawn into while it is scaled. */
    private static RenderTarget world;
    /** The window's target while its textures are swapped with {@link #world}, otherwise {@code null}. */
    private static RenderTarget lentTo;

    /** Whether the world targets have to be resized even if the size has not changed. */
    private static boolean dirty = true;
    private static int appliedWidth = -1;
    private static int appliedHeight = -1;
    /** The first failure; once set, the world is drawn at the window's size. */
    private static Throwable failure;

    /** Whether {@link #takeFailureToReport} has already reported the failure. */
    private static boolean failureReported;

    /** The sizes of the last frame, for the debug line. */
    private static volatile Resolution.Size lastWindow;
    private static volatile Resolution.Size lastWorld;

    private WorldResolution() {}

    /** Sets where the settings come from. */
    public static void init(Supplier<Settings> source) {
        settings = source;
    }

    /** Gives the window's textures back if they are still lent. */
    public static void frameStart(GameRenderer gameRenderer) {
        if (lentTo != null) {
            giveBack();
        }
    }

    /** About to draw the world. Lends the window's buffer over for the duration. */
    public static void beforeLevel(GameRenderer gameRenderer) {
        // Already lent; nothing to do until it is given back.
        if (lentTo != null) return;
        try {
            RenderTarget main = gameRenderer.mainRenderTarget();
            Gpu g = gpu();
            if (g == null) return;

            // Read once; until then, planned caps nothing.
            if (maxTexture < 0) maxTexture = g.maxTextureSize();
            // After a failure the world stays at the window's size.
            Resolution.Size size = failure != null
                ? new Resolution.Size(main.width, main.height)
                : Resolution.of(settings.get(), main.width, main.height, maxTexture, pixelDensity());

            // Both fields are volatile and set one after the other, so debugLine may pair a window
            // and a world from different frames.
            lastWindow = new Resolution.Size(main.width, main.height);
            lastWorld = size;

            boolean scaled = size.width() != main.width || size.height() != main.height;
            // dirty is set by resized and by fail.
            if (dirty || appliedWidth != size.width() || appliedHeight != size.height()) {
                g.resizeWorldTargets(gameRenderer, size.width(), size.height());
                appliedWidth = size.width();
                appliedHeight = size.height();
                dirty = false;
            }
            // Drawn at window size, so nothing is lent and afterLevel returns at once.
            if (!scaled) {
                // Drawn at window size; the world target is not needed.
                releaseWorld();
                return;
            }

            if (world == null) {
                world = g.createTarget(size.width(), size.height());
            } else if (world.width != size.width() || world.height != size.height()) {
                world.resize(size.width(), size.height());
            }

            // The swap comes before lentTo is set, so if it throws, fail finds nothing lent and
            // does not swap a second time.
            g.swapTextures(main, world);
            lentTo = main;
            // main now holds the world target's textures, and those are what get cleared.
            g.clear(main);
        } catch (Throwable t) {
            // Only the first failure is kept; later ones here are dropped.
            if (failure == null) fail(t);
        }
    }

    /** The world is drawn. Hands the window's buffer back and carries this frame's image into it. */
    public static void afterLevel(GameRenderer gameRenderer) {
        // Nothing was lent this frame, so there is nothing to scale in.
        if (lentTo == null) return;
        try {
            RenderTarget main = lentTo;
            // The textures go back before the blit, so world holds the image just drawn and main
            // has its own buffers again.
            giveBack();
            gpu.blit(world, main, settings.get().filter == Settings.Filter.LINEAR);
        } catch (Throwable t) {
            fail(t);
        }
    }

    /** The window was resized; the world targets are resized on the next {@link #beforeLevel}. */
    public static void resized() {
        dirty = true;
    }

    /** The window size of the last frame, or null before the first frame. */
    public static Resolution.Size window() {
        return lastWindow;
    }

    /** The world size of the last frame, or null before the first frame. */
    public static Resolution.Size world() {
        return lastWorld;
    }

    /**
     * The size the settings would draw this window at.
     */
    public static Resolution.Size planned(int windowWidth, int windowHeight) {
        // Before the first beforeLevel the texture limit is unknown, so no cap applies.
        if (failure != null) return new Resolution.Size(windowWidth, windowHeight);
        return Resolution.of(settings.get(), windowWidth, windowHeight,
            maxTexture < 0 ? Integer.MAX_VALUE : maxTexture, pixelDensity());
    }

    public static double pixelDensity() {
        return DisplayScale.of(Minecraft.getInstance().getWindow());
    }

    /** One line about the last frame for the debug screen, or null before the first frame. */
    public static String debugLine() {
        Resolution.Size world = lastWorld;
        Resolution.Size window = lastWindow;
        if (world == null || window == null) return null;

        Settings s = settings.get();
        String why = failure != null ? "EvveVo failed, off"
            : !s.enabled ? "EvveVo off"
            : "EvveVo, " + s.mode.name().toLowerCase(Locale.ROOT)
                + (s.mode == Settings.Mode.AUTO
                    ? String.format(Locale.ROOT, " at %.2fx pixel density", pixelDensity())
                    : "");
        // Example: 1280×720 in a 2560×1440 window is 25% of the pixels.
        return String.format(Locale.ROOT, "World: %dx%d, %d%% of the pixels (%s)",
            world.width(), world.height(), Resolution.percentOfWindow(world, window.width(), window.height()), why);
    }

    /** The first failure, or null. */
    public static Throwable failure() {
        return failure;
    }

    /**
     * True the first time it is asked after a failure, false otherwise.
     */
    public static boolean takeFailureToReport() {
        // A failure is reported at most once per run.
        if (failure == null || failureReported) return false;
        failureReported = true;
        return true;
    }

    /** Swaps the window's textures back in. */
    private static void giveBack() {
        RenderTarget main = lentTo;
        // Cleared before the swap, so a swap that throws is not tried again by fail.
        lentTo = null;
        gpu.swapTextures(main, world);
    }

    /** Frees the world target. */
    private static void releaseWorld() {
        if (world != null) {
            world.destroyBuffers();
            world = null;
        }
    }

    /**
     * Creates the version-specific GPU part on first use; null if that fails.
     */
    private static Gpu gpu() {
        // While gpu is null, each call tries again; a null result leaves the world at the window's
        // size.
        if (gpu == null) {
            MethodHandle ctor = Versioned.constructor("com.evvevo.client.render.Gpu", Gpu.class);
            if (ctor == null) {
                fail(new IllegalStateException("No GPU half for this Minecraft version"));
                return null;
            }
            try {
                gpu = (Gpu) ctor.invoke();
            } catch (Throwable t) {
                fail(t);
                return null;
            }
        }
        return gpu;
    }

    /** Records the failure, gives back lent textures and falls back to the window's size. */
    private static void fail(Throwable t) {
        failure = t;
        EvveVo.LOGGER.error("Drawing the world at its own resolution failed; EvveVo is off until the game restarts",
            t);
        try {
            if (lentTo != null) giveBack();
        } catch (Throwable t2) {
            EvveVo.LOGGER.error("Couldn't hand the window's textures back", t2);
        }
        // Forces the next beforeLevel to resize the targets to the window's size; -1 matches no
        // real size, since every size is at least 1.
        dirty = true;
        appliedHeight = appliedWidth = -1;
        // The debug line then shows the window's size as the world size.
        lastWorld = lastWindow;
    }
}
