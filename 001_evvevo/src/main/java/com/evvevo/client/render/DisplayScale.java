package com.evvevo.client.render;

import com.mojang.blaze3d.platform.Window;
import com.evvevo.EvveVo;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * The usable-pixel multiplier applied on top of the window's own size: the
 * framebuffer-to-window ratio or the system's display scale, whichever is
 * larger. The display scale is looked up by {@code MethodHandle}s, so a
 * missing SDL or GLFW binding doesn't break class loading.
 */
final class DisplayScale
{
    private static MethodHandle sdl;
    private static MethodHandle glfw;
    /**
     * The lookup runs once per process. After a failed call both handles are cleared, so the scale
     * stays 1.0 with no retry.
     */
    private static boolean looked;

    private DisplayScale() {}

    static double of(final Window w)
    {
        // A framebuffer 2560 wide in a window 1280 wide gives 2.0. A window width of 0 gives 1.0
        // instead of dividing by zero.
        final double ratio = w.getScreenWidth() <= 0 ? 1.0
            : (double) w.getWidth() / w.getScreenWidth();
        // Taking the larger means a system scale below the framebuffer ratio never shrinks the
        // result.
        return Math.max(ratio, system(w.handle()));
    }

    private static double system(final long handle)
    {
        if (!looked)
        {
            looked = true;
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            // SDL first, GLFW as the fallback. A method missing (LinkageError)
            // rates the same as a class missing: that binding is out.
            try
            {
                // GLFW is only looked up when SDL is out, so at most one handle is set.
                sdl = lookup.findStatic(Class.forName("org.lwjgl.sdl.SDLVideo"),
                    "SDL_GetWindowDisplayScale",
                    MethodType.methodType(float.class, long.class));
            }
            catch (final ReflectiveOperationException | LinkageError sdlError)
            {
                try
                {
                    glfw = lookup.findStatic(Class.forName("org.lwjgl.glfw.GLFW"),
                        "glfwGetWindowContentScale",
                        MethodType.methodType(void.class, long.class, float[].class, float[].class));
                }
                catch (final ReflectiveOperationException | LinkageError glfwError)
                {
                    EvveVo.LOGGER.warn("EvveVo: no display scale from SDL or GLFW; going by the window's pixels alone");
                }
            }
        }
        try
        {
            if (sdl != null)
            {
                // invokeExact needs the call's type to match exactly, (long)float, hence the cast
                // to float.
                final float f = (float) sdl.invokeExact(handle);
                // A non-positive scale counts as 1.0.
                return f > 0 ? f : 1.0;
            }
            if (glfw == null) return 1.0;
            final float[] x = new float[1];
            final float[] y = new float[1];
            glfw.invokeExact(handle, x, y);
            // Only the horizontal scale is used, and a non-positive one counts as 1.0.
            return x[0] > 0 ? x[0] : 1.0;
        }
        catch (final Throwable t)
        {
            // Any failure in a call turns off both bindings for the rest of the run.
            glfw = null;
            sdl = null;
            return 1.0;
        }
    }
}
