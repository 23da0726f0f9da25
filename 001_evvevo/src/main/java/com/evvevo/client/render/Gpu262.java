/*
 * Implements Gpu on the blaze3d device API: `RenderSystem.getDevice()` supplies the texture limit,
 * the command encoders and the render passes. Targets are created as RGBA8 colour textures, and
 * `clear` sets colour to zero and depth to 0.0. `swapTextures` exchanges the textures, views and
 * sizes of two existing targets through a mixin accessor, so nothing is reallocated. `blit`
 * samples one target's colour into another with nearest or linear filtering.
 */
package com.evvevo.client.render;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.evvevo.mixin.RenderTargetAccessor262;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderPipelines;

import org.joml.Vector4f;

/** {@link Gpu} for the renderer with its types under {@code com.mojang.blaze3d}. */
public final class Gpu262 implements Gpu
{
    /**
     * All four channels are zero; this one shared vector is only read and never changed here.
     */
    private static final Vector4f CLEAR = new Vector4f(0);

    @Override
    public int maxTextureSize()
    {
        return RenderSystem.getDevice().getDeviceInfo().limits().maxTextureSize();
    }

    @Override
    public RenderTarget createTarget(int width, int height)
    {
        return new TextureTarget("EvveVo world", width, height, true, GpuFormat.RGBA8_UNORM);
    }

    @Override
    public void clear(RenderTarget target)
    {
        RenderSystem.getDevice().createCommandEncoder().clearColorAndDepthTextures(
            target.getColorTexture(), CLEAR, target.getDepthTexture(), 0.0);
    }

    @Override
    public void swapTextures(RenderTarget a, RenderTarget b)
    {
        // These casts work only if RenderTargetAccessor262 is mixed into the targets' class;
        // otherwise they throw ClassCastException.
        final RenderTargetAccessor262 x = (RenderTargetAccessor262) a;
        final RenderTargetAccessor262 y = (RenderTargetAccessor262) b;
        GpuTexture color = x.evvevo$colorTexture();
        GpuTextureView colorView = x.evvevo$colorTextureView();
        GpuTexture depth = x.evvevo$depthTexture();
        GpuTextureView depthView = x.evvevo$depthTextureView();
        x.evvevo$setColorTexture(y.evvevo$colorTexture());
        x.evvevo$setColorTextureView(y.evvevo$colorTextureView());
        x.evvevo$setDepthTexture(y.evvevo$depthTexture());
        x.evvevo$setDepthTextureView(y.evvevo$depthTextureView());
        y.evvevo$setColorTexture(color);
        y.evvevo$setColorTextureView(colorView);
        y.evvevo$setDepthTexture(depth);
        y.evvevo$setDepthTextureView(depthView);
        // The sizes are swapped along with the textures so that each target's width and height
        // still describe the textures it now holds.
        int w = a.width;
        int h = a.height;
        a.width = b.width;
        a.height = b.height;
        b.width = w;
        b.height = h;
    }

    @Override
    public void blit(RenderTarget from, RenderTarget to, boolean linear)
    {
        // The pass draws into the destination's colour view only; `Optional.empty()` attaches no
        // depth.
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "EvveVo upscale", to.getColorTextureView(), Optional.empty()))
        {
            RenderSystem.bindDefaultUniforms(pass);
            pass.setPipeline(RenderPipelines.TRACY_BLIT);
            pass.bindTexture("InSampler", from.getColorTextureView(),
                RenderSystem.getSamplerCache().getClampToEdge(
                    linear ? FilterMode.LINEAR : FilterMode.NEAREST));
            // Three vertices and one instance are drawn, with no vertex buffer bound here.
            pass.draw(3, 1, 0, 0);
        }
    }

    @Override
    public void resizeWorldTargets(GameRenderer gameRenderer, int width, int height)
    {
        // Only the level renderer is resized here; `gameRenderer` goes unused in this version.
        Minecraft.getInstance().levelRenderer.resize(width, height);
    }
}
