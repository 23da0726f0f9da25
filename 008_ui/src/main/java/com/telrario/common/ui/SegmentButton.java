package com.telrario.common.ui;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * One segment of a segmented selector, in which only one segment is lit at a time.
 *
 * <p>{@code chosen} is sampled on <em>every</em> paint with no cache, so a change made elsewhere re-lights the
 * segments in the same frame.</p>
 */
public class SegmentButton extends Button {

    private final BooleanSupplier chosen;
    /** The optional detail line, or null. */
    private Component sub;

    public SegmentButton(int x, int y, int w, int h, Component label, BooleanSupplier chosen, Runnable onChoose) {
        // Re-pressing the segment already chosen is a no-op.
        super(x, y, w, h, label, b -> {
            // chosen is read at press time, so onChoose runs only when the segment is not already
            // lit.
            if (!chosen.getAsBoolean()) {
                onChoose.run();
            }
        }, DEFAULT_NARRATION);
        this.chosen = chosen;
    }

    public SegmentButton sub(Component sub) {
        this.sub = sub;
        return this;
    }

    protected void extractContents(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        Font font = Minecraft.getInstance().font;
        // Hover shows only while the button is active, so a disabled segment never lights under
        // the pointer.
        Draw.segment(ctx, font, getMessage().getString(), sub == null ? null : sub.getString(),
                getX(), getY(), width, height,
                chosen.getAsBoolean(), active && isHoveredOrFocused(), active);
    }

    // Narrates whether this segment is the chosen one.
    @Override
    protected MutableComponent createNarrationMessage() {
        MutableComponent m = super.createNarrationMessage();
        // The chosen note goes only on the lit segment. Others narrate their label alone.
        return chosen.getAsBoolean()
                ? m.append(", ").append(Component.translatable("telrario_common.narration.chosen")) : m;
    }
}
