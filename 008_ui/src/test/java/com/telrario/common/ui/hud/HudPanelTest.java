/*
 * Checks HudPanel without a live screen. It covers which modes a panel offers and when AUTO turns
 * compact, and how locate turns a corner and offsets into a top-left point kept on screen. At
 * home, that point also clears the hotbar and effect icons. Further checks cover moveTo choosing
 * the nearest corner, how drawScale snaps a scale, and visibility while the layout screen edits.
 */
package com.telrario.common.ui.hud;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;

class HudPanelTest {

    static HudPanel panel(HudCorner corner) {
        return new HudPanel("mymod:panel", Component.literal("Panel"), corner);
    }

    @Test
    void aCompactVariantMakesAutoTheDefaultAndOtherwiseOnlyFullAndHiddenExist() {
        // Without compactLayout, a COMPACT default falls back to FULL, and only FULL and HIDDEN
        // can be chosen.
        HudPanel plain = panel(HudCorner.TOP_LEFT).defaultMode(HudMode.COMPACT);
        assertEquals(HudMode.FULL, plain.mode());
        assertEquals(List.of(HudMode.FULL, HudMode.HIDDEN), plain.modes());
        assertFalse(plain.defaultMode(HudMode.FULL).compact());

        // compactLayout adds the compact variant and makes AUTO the default among four modes.
        HudPanel c = panel(HudCorner.TOP_LEFT).compactLayout();
        assertEquals(HudMode.AUTO, c.mode());
        assertEquals(HudMode.AUTO, c.defaultMode());
        assertEquals(4, c.modes().size());
        // A HIDDEN default set before compactLayout is kept rather than replaced by AUTO.
        assertEquals(HudMode.HIDDEN, panel(HudCorner.TOP_LEFT).defaultMode(HudMode.HIDDEN).compactLayout().mode());
    }

    @Test
    void autoGoesCompactWhileBusyUnlessAskedToExpand() {
        HudPanel p = panel(HudCorner.TOP_LEFT).compactLayout();
        // Being busy has no effect until busyAware is set; then AUTO is compact until expand is
        // called.
        p.busy();
        assertFalse(p.compact()); // not busy-aware
        p.busyAware();
        assertTrue(p.compact());
        p.expand();
        assertFalse(p.compact());
        // Setting the default to FULL or COMPACT fixes compact() to match that mode.
        assertFalse(p.defaultMode(HudMode.FULL).compact());
        assertTrue(p.defaultMode(HudMode.COMPACT).compact());
    }

    @Test
    void offsetsCountInFromTheCornerAndTheScreenHoldsThePanel() {
        HudPanel p = panel(HudCorner.BOTTOM_RIGHT);
        p.dx = 10;
        p.dy = 5;
        // BOTTOM_RIGHT with a 4 px margin: x = 480 - 100 - 4 - 10 = 366 and y = 270 - 50 - 4 - 5 =
        // 211, so offsets count inward.
        assertArrayEquals(new int[] {366, 211}, p.locate(null, 480, 270, 100, 50, false));
        p.corner = HudCorner.TOP_LEFT;
        p.dx = -50;
        p.dy = 400;
        // At TOP_LEFT the offsets would give -46 and 404, which are held to 0 and 270 - 50 = 220.
        assertArrayEquals(new int[] {0, 220}, p.locate(null, 480, 270, 100, 50, false));
        // A panel larger than the screen is pinned at 0, 0.
        assertArrayEquals(new int[] {0, 0}, p.locate(null, 480, 270, 600, 300, false));
    }

    @Test
    void atHomeTheAuthoredOffsetsApplyAndBottomPanelsClearTheHotbar() {
        HudPanel p = panel(HudCorner.BOTTOM_LEFT).offset(6, 2);
        // At home the dragged dx and dy are ignored and the authored offset (6, 2) applies, so x =
        // 4 + 6 = 10.
        p.dx = 90;
        p.dy = 90;
        // 4 + 300 passes the hotbar's left end (400 - 120), so the panel rises above it
        assertArrayEquals(new int[] {10, 800 - 52 - 40 - 2}, p.locate(null, 800, 800, 300, 40, true));
        // A 200 px panel ends short of the hotbar, so only the 4 px margin, the panel's 40 px and
        // the 2 px offset set its y.
        assertArrayEquals(new int[] {10, 800 - 4 - 40 - 2}, p.locate(null, 800, 800, 200, 40, true));
    }

    @Test
    void atHomeTopRightPanelsStepBelowTheEffectIcons() {
        // Reuses a running Minecraft instance or builds one, so a player with effects can be
        // attached.
        Minecraft mc = Minecraft.getInstance() != null ? Minecraft.getInstance()
                : new Minecraft(new GameConfig(Path.of("."), 854, 480, 1));
        mc.player = new LocalPlayer(mc, null, 1);
        HudPanel p = panel(HudCorner.TOP_RIGHT);
        List<MobEffectInstance> effects = (List<MobEffectInstance>) mc.player.getActiveEffects();
        effects.add(new MobEffectInstance(() -> new MobEffect(false), false)); // no icon, no row
        // Top-right at home with no shown effect: x = 400 - 100 - 4 = 296 and y stays at the
        // margin.
        assertArrayEquals(new int[] {296, 4}, p.locate(mc, 400, 300, 100, 40, true));
        effects.add(new MobEffectInstance(() -> new MobEffect(true), true));
        // Each further shown effect here moves the panel down another 25 px.
        assertArrayEquals(new int[] {296, 4 + 25}, p.locate(mc, 400, 300, 100, 40, true));
        effects.add(new MobEffectInstance(() -> new MobEffect(false), true));
        assertArrayEquals(new int[] {296, 4 + 50}, p.locate(mc, 400, 300, 100, 40, true));
        assertArrayEquals(new int[] {296, 4}, p.locate(mc, 400, 300, 100, 40, false)); // only at home
        mc.player = null;
    }

    @Test
    void aDropAndLocateAgreeOnEveryCorner() {
        HudPanel p = panel(HudCorner.TOP_LEFT);
        // Each drop is filed under the corner nearest it, and locate gives back the same point;
        // (0, 0) and (380, 220) are the screen's extreme corners for a 100×50 panel.
        int[][] drops = {{3, 7}, {300, 10}, {20, 200}, {370, 215}, {0, 0}, {380, 220}};
        HudCorner[] corners = {HudCorner.TOP_LEFT, HudCorner.TOP_RIGHT, HudCorner.BOTTOM_LEFT,
                HudCorner.BOTTOM_RIGHT, HudCorner.TOP_LEFT, HudCorner.BOTTOM_RIGHT};
        for (int i = 0; i < drops.length; i++) {
            p.moveTo(drops[i][0], drops[i][1], 100, 50, 480, 270);
            assertEquals(corners[i], p.corner());
            assertArrayEquals(drops[i], p.locate(null, 480, 270, 100, 50, false));
        }
        // After a drag the spot is CUSTOM, which is listed last among the spots.
        assertEquals(HudPosition.CUSTOM, p.spot());
        assertEquals(HudPosition.CUSTOM, p.spots().getLast());
        p.setSpot(HudPosition.CUSTOM); // ignored
        assertTrue(p.custom());
    }

    @Test
    void theCentreLinesBelongToTheTopLeft() {
        // The centre of 480×270 is (240, 135); a point exactly on it goes to TOP_LEFT, and any
        // step past it flips that axis.
        assertEquals(HudCorner.TOP_LEFT, HudCorner.nearest(240, 135, 480, 270));
        assertEquals(HudCorner.BOTTOM_RIGHT, HudCorner.nearest(240.5, 135.5, 480, 270));
        assertEquals(HudCorner.TOP_RIGHT, HudCorner.nearest(241, 135, 480, 270));
    }

    @Test
    void theDrawnScaleSnapsToWholePixelsAndFitOnlyShrinksToItsFloor() {
        HudPanel p = panel(HudCorner.TOP_LEFT);
        p.fit = false;
        p.scale = 1.25f;
        // 1.25 × 3 = 3.75 snaps to 4 pixels, so the drawn scale is 4/3.
        assertEquals(4 / 3f, p.drawScale(200, 100, 480, 270, 3), 1e-6);
        p.scale = 3f;
        assertEquals(1.5f, p.drawScale(2000, 1000, 480, 270, 2), 1e-6);

        p.fit = true;
        p.scale = 1f;
        assertEquals(2 / 3f, p.drawScale(200, 100, 480, 270, 3), 1e-6);
        assertEquals(0.5f, p.drawScale(272, 10, 480, 270, 4), 1e-6);
        assertEquals(1f, p.drawScale(272, 10, 480, 270, 2), 1e-6);
        assertEquals(1f, p.drawScale(50, 10, 480, 270, 2), 1e-6);
        p.scale = 1.5f;
        assertEquals(1f, p.drawScale(200, 100, 480, 270, 2), 1e-6);
        // 0.3 at factor 2 is raised to a whole pixel, giving 1/2.
        assertEquals(0.5f, HudPanel.snap(0.3f, 2, false), 1e-6);
    }

    @Test
    void whileTheLayoutScreenEditsOnlyThePreviewedPanelShows() {
        HudPanel a = panel(HudCorner.TOP_LEFT), b = panel(HudCorner.TOP_LEFT);
        assertTrue(a.visible());
        assertFalse(panel(HudCorner.TOP_LEFT).defaultMode(HudMode.HIDDEN).visible());
        // The static HudPanels flags are reset in finally, so later tests see normal visibility.
        try {
            HudPanels.editing = true;
            HudPanels.previewing = b;
            // While editing, only the previewed panel shows, though both were visible before.
            assertFalse(a.visible());
            assertTrue(b.visible());
        } finally {
            HudPanels.editing = false;
            HudPanels.previewing = null;
        }
    }

    @Test
    void theModIsTheIdBeforeTheColon() {
        // The mod id is the part before the colon, or the whole id when there is none.
        assertEquals("mymod", panel(HudCorner.TOP_LEFT).modId());
        assertEquals("solo", new HudPanel("solo", Component.literal("S"), HudCorner.TOP_LEFT).modId());
    }
}
