package com.evvevo.client.render;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.GameRenderer;

/**
 * The render operations that differ between renderer versions: which
 * textures make up a render target, which pipeline copies a framebuffer to
 * another, and which renderers own a target's size.
 */
public interface Gpu
{
    /**
     * The largest texture side the device accepts.
     */
    int maxTextureSize();

    RenderTarget createTarget(int width, int height);

    void clear(RenderTarget target);

    /** Swap the GPU textures and views behind two targets and their extents. */
    void swapTextures(RenderTarget a, RenderTarget b);

    /**
     * linear picks bilinear sampling; otherwise nearest-neighbour.
     */
    void blit(RenderTarget from, RenderTarget to, boolean linear);
    /**
     * Resizes the targets whose size the game's renderers own. Implementations differ in which
     * renderers those are.
     */
    void resizeWorldTargets(GameRenderer gameRenderer, int width, int height);
}
