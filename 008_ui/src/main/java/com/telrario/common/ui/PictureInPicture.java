package com.telrario.common.ui;

import com.telrario.common.TelraRioCommon;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

/**
 * Submit a {@link PictureInPictureRenderState} through whichever API the running client has.
 *
 * <p>The handles are resolved once at class-load by reflection: the direct submit method if present, otherwise the
 * {@code guiRenderState} field. If neither is found, a warning is logged once and submissions are dropped.
 */
public final class PictureInPicture {

    private static final MethodHandle SUBMIT = find(() ->
            MethodHandles.publicLookup().findVirtual(GuiGraphicsExtractor.class, "submitPictureInPictureRenderState",
                    MethodType.methodType(void.class, PictureInPictureRenderState.class)));
    /**
     * The field is looked up only when the submit method is missing, so at most one of the two
     * handles is non-null.
     */
    private static final MethodHandle STATE = SUBMIT != null ? null : find(() ->
            MethodHandles.publicLookup().findGetter(GuiGraphicsExtractor.class, "guiRenderState", GuiRenderState.class));
    /**
     * This makes the warning print once; later submissions with no handle are dropped silently.
     */
    private static boolean warned;

    private PictureInPicture() {}

    public static void submit(GuiGraphicsExtractor ctx, PictureInPictureRenderState state) {
        try {
            if (SUBMIT != null) {
                // invoke, unlike invokeExact, adapts the argument and return types at the call
                // site.
                SUBMIT.invoke(ctx, state);
            } else if (STATE != null) {
                ((GuiRenderState) STATE.invoke(ctx)).addPicturesInPictureState(state);
            } else if (!warned) {
                warned = true;
                TelraRioCommon.LOGGER.warn("No way to submit a picture-in-picture element on this loader");
            }
        } catch (Throwable t) {
            // Unchecked throwables are rethrown as they are, and checked ones are wrapped, so
            // submit needs no throws clause.
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error e) throw e;
            throw new IllegalStateException(t);
        }
    }

    private static MethodHandle find(Lookup l) {
        try {
            return l.get();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * This is its own interface because Supplier cannot throw checked exceptions.
     */
    private interface Lookup {
        MethodHandle get() throws ReflectiveOperationException;
    }
}
