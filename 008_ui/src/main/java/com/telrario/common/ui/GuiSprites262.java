/*
 * Five static drawing routines, each forwarding straight to one GuiGraphicsExtractor call with the
 * GUI_TEXTURED pipeline, or CROSSHAIR for the crosshair. Their parameter lists match the
 * MethodTypes GuiSprites looks up, so a change here must also be made there and in GuiSprites263.
 */
package com.telrario.common.ui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * GUI routines drawn with the {@code GUI_TEXTURED} and {@code CROSSHAIR} render pipelines. {@link GuiSprites} dispatches to
 * these where this implementation is the one selected.
 */
public final class GuiSprites262 {

    private GuiSprites262() {}

    public static void blit(GuiGraphicsExtractor ctx, Identifier sprite, int x, int y, int w, int h) {
        ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x, y, w, h);
    }

    public static void blitTinted(GuiGraphicsExtractor ctx, Identifier sprite, int x, int y, int w, int h,
                                  int colour) {
        ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x, y, w, h, colour);
    }

    public static void blitRegion(GuiGraphicsExtractor ctx, Identifier sprite, int texW, int texH,
                                  int u, int v, int x, int y, int regionW, int regionH) {
        // Passes texture size, source offset and destination in the same order it receives them,
        // so a region of the sprite is drawn.
        ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, texW, texH, u, v, x, y, regionW, regionH);
    }

    public static void texture(GuiGraphicsExtractor ctx, Identifier texture, int x, int y,
                               int u, int v, int w, int h, int texW, int texH) {
        ctx.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, u, v, w, h, texW, texH);
    }

    public static void crosshair(GuiGraphicsExtractor ctx, Identifier sprite, int x, int y, int w, int h) {
        // Only this routine uses the CROSSHAIR pipeline; the other four all use GUI_TEXTURED.
        ctx.blitSprite(RenderPipelines.CROSSHAIR, sprite, x, y, w, h);
    }
}
