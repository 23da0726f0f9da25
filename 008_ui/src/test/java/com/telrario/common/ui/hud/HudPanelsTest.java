/*
 * Runs HudPanels against a real settings file, written once in setup. Saved entries override the
 * author's defaults except where a value is invalid, and saving merges into the existing file.
 * cycle steps through a panel's own modes and persists, and setCorner and reset restore defaults.
 * stackBefore sums the heights of recent panels ahead at a corner, and installed keeps panels of
 * loaded mods. The registry is static, so repeated ids reach the same panel across tests.
 */
package com.telrario.common.ui.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The only test class that lets HudPanels read and write its file, which it reads once per run. */
class HudPanelsTest {

    @TempDir
    static Path game;
    static Path file;

    @BeforeAll
    static void savedSettings() throws Exception {
        // Loads with the temporary directory as the game directory, which puts the config file
        // under it.
        FabricLoaderImpl.INSTANCE.load(List.of(), game, Set.of());
        file = game.resolve("config/telrario/hud.json");
        Files.createDirectories(file.getParent());
        // t:saved carries an over-range scale of 9; t:bad has an unknown corner and a scale of
        // 0.7; gone:panel is never registered, and "other" sits outside "panels".
        Files.writeString(file, """
                {"panels": {
                  "t:saved": {"mode": "FULL", "quietWhileBusy": true, "corner": "BOTTOM_LEFT", "dx": 7, "dy": -3,
                              "scale": 9, "fit": false, "hideWithDebug": false},
                  "t:bad": {"mode": "COMPACT", "corner": "SIDEWAYS", "dx": 1, "dy": 1, "scale": 0.7},
                  "gone:panel": {"mode": "HIDDEN"}
                }, "other": 1}""");
    }

    static HudPanel register(String id, HudCorner corner) {
        return HudPanels.register(id, Component.literal(id), corner);
    }

    static JsonObject savedPanel(String id) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                .getAsJsonObject("panels").getAsJsonObject(id);
    }

    @Test
    void savedSettingsWinOverTheAuthorsDefaultsUpToABadValue() {
        HudPanel p = register("t:saved", HudCorner.TOP_RIGHT).compactLayout().offset(2, 2);
        assertEquals(HudMode.AUTO, p.mode()); // a quiet-while-busy full panel carries over as auto
        // The saved corner wins over TOP_RIGHT and marks the panel custom, with its saved dx.
        assertEquals(HudCorner.BOTTOM_LEFT, p.corner());
        assertTrue(p.custom());
        assertEquals(7, p.dx);
        // A saved scale of 9 is clamped to SCALE_MAX.
        assertEquals(HudPanel.SCALE_MAX, p.scale());
        assertFalse(p.fit());
        assertFalse(p.hideWithDebug());
        // Registering an id again returns the same panel and keeps its first name.
        assertSame(p, HudPanels.register("t:saved", Component.literal("Again"), HudCorner.TOP_LEFT));
        assertEquals("t:saved", p.name().getString());

        HudPanel bad = register("t:bad", HudCorner.TOP_RIGHT).compactLayout();
        // The unknown corner leaves the registered TOP_RIGHT, not custom, and the scale ends at 1
        // rather than 0.7.
        assertEquals(HudMode.COMPACT, bad.mode());
        assertEquals(HudCorner.TOP_RIGHT, bad.corner());
        assertFalse(bad.custom());
        assertEquals(1f, bad.scale());
    }

    @Test
    void savingKeepsOtherEntriesAndWritesOffsetsOnlyForDraggedPanels() throws Exception {
        // t:plain has only an authored offset, so no dx is written for it; t:saved's dragged
        // offsets survive from the file.
        register("t:saved", HudCorner.TOP_RIGHT);
        register("t:plain", HudCorner.TOP_LEFT).offset(5, 5);
        HudPanels.save();
        JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // Saving keeps top-level keys and entries for panels that were never registered.
        assertEquals(1, root.get("other").getAsInt());
        assertEquals("HIDDEN", savedPanel("gone:panel").get("mode").getAsString());
        assertFalse(savedPanel("t:plain").has("dx"));
        assertEquals(7, savedPanel("t:saved").get("dx").getAsInt());
        assertEquals(-3, savedPanel("t:saved").get("dy").getAsInt());
        // No temporary file is left beside hud.json after saving.
        assertFalse(Files.exists(file.resolveSibling("hud.json.tmp")));
    }

    @Test
    void cycleStepsThroughThePanelsOwnModesAndRetiresTheHint() throws Exception {
        HudPanel c = register("t:cycle", HudCorner.TOP_LEFT).compactLayout();
        // From AUTO, cycle goes FULL, COMPACT, HIDDEN, then back to AUTO.
        for (HudMode m : List.of(HudMode.FULL, HudMode.COMPACT, HudMode.HIDDEN, HudMode.AUTO)) {
            assertEquals(m, c.cycle());
        }
        // Cycling marks the hint done in the saved entry, and the file holds the final mode.
        assertTrue(savedPanel("t:cycle").get("hintDone").getAsBoolean());
        assertEquals("AUTO", savedPanel("t:cycle").get("mode").getAsString());

        HudPanel f = register("t:full", HudCorner.TOP_LEFT);
        // Without a compact layout, cycle only toggles FULL and HIDDEN, and setMode(COMPACT)
        // leaves the panel FULL.
        assertEquals(HudMode.HIDDEN, f.cycle());
        assertEquals(HudMode.FULL, f.cycle());
        f.setMode(HudMode.COMPACT);
        assertEquals(HudMode.FULL, f.mode());
    }

    @Test
    void aNewCornerEndsADragAndResetRestoresTheDefaults() throws Exception {
        HudPanel p = register("t:drag", HudCorner.TOP_LEFT).offset(3, 4).compactLayout();
        // A 50×20 drop at (200, 100) on 480×270 is nearest TOP_LEFT, so dx = 200 - 4 = 196.
        p.moveTo(200, 100, 50, 20, 480, 270);
        // Setting the same corner keeps the drag; a different corner drops it and restores the
        // authored offset (3, 4).
        p.setCorner(HudCorner.TOP_LEFT);
        assertTrue(p.custom());
        assertEquals(196, p.dx);
        p.setCorner(HudCorner.BOTTOM_RIGHT);
        assertFalse(p.custom());
        assertEquals(3, p.dx);
        assertEquals(4, p.dy);
        assertEquals("BOTTOM_RIGHT", savedPanel("t:drag").get("corner").getAsString());

        // 0.1 is below SCALE_MIN and is clamped.
        p.setScale(0.1f);
        assertEquals(HudPanel.SCALE_MIN, p.scale());
        p.setFit(false);
        p.setMode(HudMode.HIDDEN);
        p.moveTo(0, 0, 50, 20, 480, 270);
        // reset restores the registered corner, the AUTO default from compactLayout, scale 1 and
        // fit, clears the drag, and saves scale 1.
        p.reset();
        assertEquals(HudCorner.TOP_LEFT, p.corner());
        assertEquals(HudMode.AUTO, p.mode());
        assertEquals(1f, p.scale());
        assertTrue(p.fit());
        assertFalse(p.custom());
        assertEquals(3, p.dx);
        assertEquals(1f, savedPanel("t:drag").get("scale").getAsFloat());
    }

    @Test
    void recentUndraggedPanelsBeforeAPanelAtItsCornerPushIt() {
        // a and b share BOTTOM_RIGHT at order 1 and c at order 0; d is at another corner.
        HudPanel a = register("t:s1", HudCorner.BOTTOM_RIGHT).order(1);
        HudPanel b = register("t:s2", HudCorner.BOTTOM_RIGHT).order(1);
        HudPanel c = register("t:s3", HudCorner.BOTTOM_RIGHT).order(0);
        HudPanel d = register("t:s4", HudCorner.TOP_LEFT);
        for (HudPanel p : List.of(a, b, c, d)) {
            // Every panel was just drawn 20 px tall, then c is made 30 px.
            p.last = new HudPanel.Rect(0, 0, 10, 20);
            p.lastDrawn = System.nanoTime();
        }
        c.last = new HudPanel.Rect(0, 0, 10, 30);
        // Before b come c, with its lower order, and a, registered earlier at the same order: (20
        // + 2) + (30 + 2) = 54.
        assertEquals(22 + 32, HudPanels.stackBefore(b, HudCorner.BOTTOM_RIGHT));
        // Before a only c counts: 30 + 2 = 32.
        assertEquals(32, HudPanels.stackBefore(a, HudCorner.BOTTOM_RIGHT));
        // With a dragged and c last drawn a second earlier, nothing stacks before b.
        a.moved = true;
        c.lastDrawn -= 1_000_000_000L;
        assertEquals(0, HudPanels.stackBefore(b, HudCorner.BOTTOM_RIGHT));
    }

    @Test
    void installedPanelsAreThoseOfLoadedMods() {
        // A minecraft-namespaced panel counts as installed here, while a t-namespaced one does
        // not.
        HudPanel mc = register("minecraft:clock", HudCorner.TOP_LEFT);
        List<HudPanel> installed = HudPanels.installed();
        assertTrue(installed.contains(mc));
        assertFalse(installed.contains(register("t:saved", HudCorner.TOP_LEFT)));
    }
}
