/*
 * Routes five sprite and texture draws to a version-specific class through method handles held in
 * static fields, each resolved once when the class loads. Every public method checks its handle
 * for null, calls it with invokeExact and passes any throwable to warn, so a drawing failure is
 * logged and the caller carries on. Each MethodType here must match the implementation signatures
 * exactly.
 */
package com.telrario.common.ui;

import com.telrario.common.TelraRioCommon;
import com.telrario.common.compat.Versioned;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Version-agnostic entry point for the GUI sprite and texture routines.
 *
 * <p>A call site looks like this:
 *
 * <pre>{@code GuiSprites.blit(ctx, mySprite, x, y, w, h);}</pre>
 *
 * Each routine is resolved once at class-load through {@link Versioned} to a version-specific implementation such as
 * {@link GuiSprites262} or {@link GuiSprites263}. When no handle was found the routine does nothing; when a call fails it is
 * logged.
 */
public final class GuiSprites {

    /**
     * Common name prefix that GuiSprites262 and GuiSprites263 both extend; it is passed to
     * Versioned together with each routine name.
     */
    private static final String BASE = "com.telrario.common.ui.GuiSprites";
    /**
     * Parameters are context, sprite, x, y, w, h; a null handle means no implementation was found,
     * and blit then does nothing.
     */
    private static final MethodHandle BLIT = Versioned.staticMethod(BASE, "blit",
            MethodType.methodType(void.class, GuiGraphicsExtractor.class, Identifier.class,
                    int.class, int.class, int.class, int.class));
    private static final MethodHandle BLIT_REGION = Versioned.staticMethod(BASE, "blitRegion",
            MethodType.methodType(void.class, GuiGraphicsExtractor.class, Identifier.class,
                    int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class));
    /**
     * The same parameters as BLIT plus a trailing colour int, which the implementations hand to
     * blitSprite as the tint.
     */
    private static final MethodHandle BLIT_TINTED = Versioned.staticMethod(BASE, "blitTinted",
            MethodType.methodType(void.class, GuiGraphicsExtractor.class, Identifier.class,
                    int.class, int.class, int.class, int.class, int.class));
    /**
     * Same arity as BLIT_REGION but a different order: x, y, u, v, w, h, texW, texH, following
     * blit rather than blitSprite.
     */
    private static final MethodHandle TEXTURE = Versioned.staticMethod(BASE, "texture",
            MethodType.methodType(void.class, GuiGraphicsExtractor.class, Identifier.class,
                    int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class));
    private static final MethodHandle CROSSHAIR = Versioned.staticMethod(BASE, "crosshair",
            MethodType.methodType(void.class, GuiGraphicsExtractor.class, Identifier.class,
                    int.class, int.class, int.class, int.class));

    private GuiSprites() {}

    public static void blit(GuiGraphicsExtractor ctx, Identifier sprite, int x, int y, int w, int h) {
        if (BLIT == null) return;
        try {
            // invokeExact needs the call-site types to equal the handle's MethodType exactly; the
            // arguments already have the declared types and the result is void, so no casts
            // appear. A mismatch throws WrongMethodTypeException, which the catch logs.
            BLIT.invokeExact(ctx, sprite, x, y, w, h);
        } catch (Throwable t) {
            warn("blit", t);
        }
    }

    public static void blitTinted(GuiGraphicsExtractor ctx, Identifier sprite, int x, int y, int w, int h, int colour) {
        if (BLIT_TINTED == null) return;
        try {
            BLIT_TINTED.invokeExact(ctx, sprite, x, y, w, h, colour);
        } catch (Throwable t) {
            warn("blitTinted", t);
        }
    }

    /**
     * Texture size comes first, then the source offset u, v, then screen position and region size,
     * the order BLIT_REGION expects.
     */
    public static void blitRegion(GuiGraphicsExtractor ctx, Identifier sprite, int texW, int texH,
                                  int u, int v, int x, int y, int regionW, int regionH) {
        if (BLIT_REGION == null) return;
        try {
            BLIT_REGION.invokeExact(ctx, sprite, texW, texH, u, v, x, y, regionW, regionH);
        } catch (Throwable t) {
            warn("blitRegion", t);
        }
    }

    public static void texture(GuiGraphicsExtractor ctx, Identifier texture, int x, int y,
                               int u, int v, int w, int h, int texW, int texH) {
        if (TEXTURE == null) return;
        try {
            TEXTURE.invokeExact(ctx, texture, x, y, u, v, w, h, texW, texH);
        } catch (Throwable t) {
            warn("texture", t);
        }
    }

    public static void crosshair(GuiGraphicsExtractor ctx, Identifier sprite, int x, int y, int w, int h) {
        if (CROSSHAIR == null) return;
        try {
            CROSSHAIR.invokeExact(ctx, sprite, x, y, w, h);
        } catch (Throwable t) {
            warn("crosshair", t);
        }
    }

    /**
     * Logs the routine name with the throwable so its stack trace is kept; this runs on every
     * failing call, not only the first.
     */
    private static void warn(String name, Throwable t) {
        TelraRioCommon.LOGGER.warn("GUI sprite {} failed", name, t);
    }
}
