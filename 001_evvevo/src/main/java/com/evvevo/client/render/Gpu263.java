/*
 * Implements Gpu on the renderer whose API lives in `com.mojang.renderpearl.api`, while still
 * reaching the device through `RenderSystem`. Targets get an explicit RGBA8 colour format and a
 * D32 float depth format, and `clear` sets colour to zero and depth to 0.0. `swapTextures`
 * exchanges textures, views and sizes through RenderTargetAccessor263 without reallocating. `blit`
 * needs the pipeline compiled first, and a resize also covers the game renderer's HUD 3D target.
 */
package com.evvevo.client.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;
import com.evvevo.mixin.GameRendererAccessor263;
import com.evvevo.mixin.RenderTargetAccessor263;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderPipelines;

import org.joml.Vector4f;

/**
 * {@link Gpu} for the renderer with its types under
 * {@code com.mojang.renderpearl.api}. Resizing also resizes the game
 * renderer's HUD 3D target.
 */
public final class Gpu263 implements Gpu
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
        // Unlike the other version, the depth format is named here as D32_FLOAT.
        return new TextureTarget("EvveVo world", width, height,
            GpuFormat.RGBA8_UNORM, GpuFormat.D32_FLOAT);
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
        // These casts work only if RenderTargetAccessor263 is mixed into the targets' class;
        // otherwise they throw ClassCastException.
        final RenderTargetAccessor263 x = (RenderTargetAccessor263) a;
        final RenderTargetAccessor263 y = (RenderTargetAccessor263) b;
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
        // Width and height move with the textures, so each target reports the size of the textures
        // it now holds.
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
        // The pass writes only the destination's colour view; `Optional.empty()` attaches no
        // depth.
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "EvveVo upscale", to.getColorTextureView(), Optional.empty()))
        {
            RenderSystem.bindDefaultUniforms(pass);
            // This API takes a compiled pipeline, so the TRACY_BLIT_2 description goes through
            // `getCompiledPipeline` before the pass can use it.
            pass.setPipeline(RenderSystem.getCompiledPipeline(RenderPipelines.TRACY_BLIT_2));
            // The source colour view and a clamp-to-edge sampler are bound together under
            // "InSampler", with the filter chosen by `linear`.
            pass.setUniform("InSampler", from.getColorTextureView(),
                RenderSystem.getSamplerCache().getClampToEdge(
                    linear ? FilterMode.LINEAR : FilterMode.NEAREST));
            // Three vertices and one instance are drawn, with no vertex buffer bound here.
            pass.draw(3, 1, 0, 0);
        }
    }

    @Override
    public void resizeWorldTargets(GameRenderer gameRenderer, int width, int height)
    {
        // The HUD 3D target is resized to the same size as the level renderer. The cast goes
        // through Object because GameRendererAccessor263 is mixed into GameRenderer, so the
        // compiler can't see that relation.
        Minecraft.getInstance().levelRenderer.resize(width, height);
        ((GameRendererAccessor263) (Object) gameRenderer).evvevo$hud3DTarget().resize(width, height);
    }
}
