// Stand-in for Minecraft's GuiGraphicsExtractor: draws fills, text marks and sprite boxes into an ARGB image, through its pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.main.GameHooks;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
	public final GuiRenderState guiRenderState = new GuiRenderState();
	private final BufferedImage image;
	private final int[] pixels;
	private final int width, height;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

	public GuiGraphicsExtractor(int width, int height) {
		this.width = width;
		this.height = height;
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
	}

	/** Stand-in: the drawn image, in GUI-scaled pixels. */
	public BufferedImage image() {
		return image;
	}

	public int guiWidth() {
		return width;
	}

	public int guiHeight() {
		return height;
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	public void fill(int x0, int y0, int x1, int y1, int colour) {
		fillGradient(x0, y0, x1, y1, colour, colour);
	}

	public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
		int[] r = toScreen(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1));
		int[] clip = clip(r);
		float span = Math.max(1, r[3] - r[1]);
		for (int y = clip[1]; y < clip[3]; y++) {
			int c = top == bottom ? top : lerp(top, bottom, (y - r[1] + 0.5F) / span);
			for (int x = clip[0]; x < clip[2]; x++) blend(y * width + x, c);
		}
	}

	public void text(Font font, String text, int x, int y, int colour) {
		text(font, text, x, y, colour, true);
	}

	/**
	 * The font argument is ignored: unlike Minecraft, which draws the font's glyphs, this stub
	 * draws each character as a block pattern.
	 */
	public void text(Font font, String text, int x, int y, int colour, boolean shadow) {
		if (text != null) run(text, x, y, colour, false, shadow);
	}

	public void text(Font font, Component text, int x, int y, int colour) {
		text(font, text, x, y, colour, true);
	}

	/** Each run of the component in its own colour (the given colour where it sets none). */
	public void text(Font font, Component text, int x, int y, int colour, boolean shadow) {
		int[] at = {x};
		text.visit(Style.EMPTY, (style, s) -> {
			int c = style.getColor() == null ? colour : colour & 0xFF000000 | style.getColor().value();
			at[0] = run(s, at[0], y, c, Boolean.TRUE.equals(style.strikethrough()), shadow);
		});
	}

	/** Characters with a 3x5 glyph (lower case draws as upper case); any other visible character draws as a block. */
	private static final String GLYPH_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,:;!?-+=/()[]%'\"_<>*#&\u00b7\u25c0\u25b6{}|$@~";
	private static final int[] GLYPHS = {11245, 27566, 14627, 27502, 31143, 31140, 14699, 23533, 29847, 4714, 23469, 18727,
			24557, 27501, 11114, 27556, 11123, 27565, 14478, 29842, 23407, 23402, 23549, 23213, 23186, 29351, 31599, 11415, 25255,
			25230, 23497, 31118, 14831, 29330, 31727, 31694, 2, 20, 1040, 1044, 9346, 25218, 448, 1488, 3640, 4772, 10530, 8778,
			26918, 12875, 21157, 9216, 23040, 7, 5393, 17492, 21824, 24445, 10923, 128, 6105, 19956, 13715, 25814, 9362, 15518,
			31715, 1920};

	/** Draws each character as a 3x5 glyph in a 6 px cell; returns the end x. */
	private int run(String s, int x, int y, int colour, boolean strike, boolean shadow) {
		if (shadow) run(s, x + 1, y + 1, colour & 0xFF000000 | (colour & 0xFCFCFC) >> 2, strike, false);
		int cx = x;
		for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
			int ch = Character.toUpperCase(s.codePointAt(i));
			int at = GLYPH_CHARS.indexOf(ch == '\u2013' || ch == '\u2212' ? '-' : ch);
			int bits = at >= 0 ? GLYPHS[at] : Character.isWhitespace(ch) ? 0 : 0x7FFF;
			for (int b = 0; b < 15; b++) {
				if ((bits >> 14 - b & 1) != 0) fill(cx + 1 + b % 3, y + 1 + b / 3, cx + 2 + b % 3, y + 2 + b / 3, colour);
			}
			cx += Font.CHAR_WIDTH;
		}
		if (strike) fill(x, y + 3, cx, y + 4, colour);
		return cx;
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
		blitSprite(pipeline, sprite, x, y, w, h, -1);
	}

	/** A flat placeholder box, coloured from the sprite's name and tinted by {@code colour}. */
	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h, int colour) {
		int base = 0xFF404040 + (sprite.toString().hashCode() & 0x7F7F7F);
		int c = colour == -1 ? base : colour & 0xFF000000 | mul(base, colour);
		fill(x, y, x + w, y + h, c);
		int edge = c & 0xFF000000 | (c & 0xFEFEFE) >> 1;
		fill(x, y, x + w, y + 1, edge);
		fill(x, y + h - 1, x + w, y + h, edge);
	}

	/**
	 * texW, texH, u and v are ignored, unlike Minecraft, which uses them to pick part of the
	 * sprite; the whole box gets the flat placeholder.
	 */
	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int texW, int texH, int u, int v, int x, int y, int w, int h) {
		blitSprite(pipeline, sprite, x, y, w, h, -1);
	}

	/**
	 * u, v, texW and texH are ignored, so a texture draws as the same placeholder box as a sprite
	 * rather than as its image.
	 */
	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
		blitSprite(pipeline, texture, x, y, w, h, -1);
	}

	/** Draws the element with the renderer registered for its class, or a labelled box when there is none. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void submitPictureInPictureRenderState(PictureInPictureRenderState state) {
		// Minecraft only records the state here to be drawn later; this stub also draws it at once
		// with a matching renderer.
		guiRenderState.addPicturesInPictureState(state);
		for (PictureInPictureRenderer r : GameHooks.PIP_RENDERERS) {
			if (r.getRenderStateClass() == state.getClass()) {
				r.render(state, this);
				return;
			}
		}
		fill(state.x0(), state.y0(), state.x1(), state.y1(), 0xFF602060);
		text(null, "no pip renderer", state.x0() + 2, state.y0() + 2, -1);
	}

	/** Stand-in: copies another image into the rectangle x, y, w, h (nearest pixel), through the pose. */
	public void drawImage(GuiGraphicsExtractor src, int x, int y, int w, int h) {
		int[] r = toScreen(x, y, x + w, y + h);
		int[] clip = clip(r);
		int rw = Math.max(1, r[2] - r[0]), rh = Math.max(1, r[3] - r[1]);
		for (int py = clip[1]; py < clip[3]; py++) {
			for (int px = clip[0]; px < clip[2]; px++) {
				int sx = (px - r[0]) * src.width / rw, sy = (py - r[1]) * src.height / rh;
				blend(py * width + px, src.pixels[sy * src.width + sx]);
			}
		}
	}

	/** The screen-pixel box that the pose maps a GUI rectangle to. */
	private int[] toScreen(float x0, float y0, float x1, float y1) {
		// Only two corners are mapped, so under a rotating pose the result is the span of those
		// two points, unlike Minecraft, which draws the rotated quad.
		float ax = pose.m00() * x0 + pose.m10() * y0 + pose.m20(), ay = pose.m01() * x0 + pose.m11() * y0 + pose.m21();
		float bx = pose.m00() * x1 + pose.m10() * y1 + pose.m20(), by = pose.m01() * x1 + pose.m11() * y1 + pose.m21();
		return new int[] {Math.round(Math.min(ax, bx)), Math.round(Math.min(ay, by)), Math.round(Math.max(ax, bx)), Math.round(Math.max(ay, by))};
	}

	private int[] clip(int[] r) {
		return new int[] {Math.max(r[0], 0), Math.max(r[1], 0), Math.min(r[2], width), Math.min(r[3], height)};
	}

	private void blend(int i, int src) {
		int a = src >>> 24;
		if (a == 0) return;
		if (a == 255) {
			pixels[i] = src;
			return;
		}
		int dst = pixels[i], da = dst >>> 24;
		int oa = a + da * (255 - a) / 255;
		int out = 0;
		for (int shift = 0; shift < 24; shift += 8) {
			int sc = src >> shift & 255, dc = dst >> shift & 255;
			int c = oa == 0 ? 0 : (sc * a + dc * da * (255 - a) / 255) / oa;
			out |= Math.min(255, c) << shift;
		}
		pixels[i] = oa << 24 | out;
	}

	private static int lerp(int a, int b, float t) {
		int out = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int ca = a >>> shift & 255, cb = b >>> shift & 255;
			out |= Math.round(ca + (cb - ca) * Math.clamp(t, 0F, 1F)) << shift;
		}
		return out;
	}

	private static int mul(int a, int b) {
		int out = 0;
		for (int shift = 0; shift < 24; shift += 8) out |= ((a >> shift & 255) * (b >> shift & 255) / 255) << shift;
		return out;
	}
}
