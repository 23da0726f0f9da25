/*
 * Five static drawing routines, each forwarding straight to one GuiGraphicsExtractor call with the
 * GUI_TEXTURED_2 pipeline, or CROSSHAIR_2 for the crosshair. Their parameter lists match the
 * MethodTypes GuiSprites looks up, so a change here must also be made there and in GuiSprites262.
 */
package com.telrario.common.ui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * GUI routines drawn with the {@code GUI_TEXTURED_2} and {@code CROSSHAIR_2} render pipelines; the counterpart of
 * {@link GuiSprites262}. {@link GuiSprites} dispatches to these where this implementation is the one selected.
 */
public final class GuiSprites263 {

    private GuiSprites263() {}

    public static void blit(GuiGraphicsExtractor ctx, Identifier sprite, int x, int y, int w, int h) {
        ctx.blitSprite(RenderPipelines.GUI_TEXTURED_2, sprite, x, y, w, h);
    }

    public static void blitTinted(GuiGraphicsExtractor ctx, Identifier sprite, int x, int y, int w, int h,
                                  int colour) {
        ctx.blitSprite(RenderPipelines.GUI_TEXTURED_2, sprite, x, y, w, h, colour);
    }

    public static void blitRegion(GuiGraphicsExtractor ctx, Identifier sprite, int texW, int texH,
                                  int u, int v, int x, int y, int regionW, int regionH) {
        // Passes texture size, source offset and destination in the same order it receives them,
        // so a region of the sprite is drawn.
        ctx.blitSprite(RenderPipelines.GUI_TEXTURED_2, sprite, texW, texH, u, v, x, y, regionW, regionH);
    }

    public static void texture(GuiGraphicsExtractor ctx, Identifier texture, int x, int y,
                               int u, int v, int w, int h, int texW, int texH) {
        // Unlike the sprite routines this calls blit, which takes the texture size last, after the
        // source rectangle.
        ctx.blit(RenderPipelines.GUI_TEXTURED_2, texture, x, y, u, v, w, h, texW, texH);
    }

    public static void crosshair(GuiGraphicsExtractor ctx, Identifier sprite, int x, int y, int w, int h) {
        // Only this routine uses the CROSSHAIR_2 pipeline; the other four all use GUI_TEXTURED_2.
        ctx.blitSprite(RenderPipelines.CROSSHAIR_2, sprite, x, y, w, h);
    }
}
