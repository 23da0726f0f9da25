/*
 * Runs one Fabric client through the test mod's widget screen, its HUD panels in normal, busy and
 * F3 states, and the example's layout screen, saving screenshots along the way. Tests match the
 * mod's tagged lines for each action and read kit.png pixels at fixed coordinates against Theme
 * colours. The widget inputs run in script order, so each expected sel, pos and hidden value is
 * the state left by the actions before it.
 */
package e2e;

import static e2e.E2e.has;
import static e2e.E2e.px;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.telrario.common.ui.Theme;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TelraRio UI's drawing kit, widgets and HUD panels through the test mod, on Fabric (JOBS 23-26; the UI code is one for both). */
class UiTest {

    @TempDir
    static Path dir;

    static Client client;

    @BeforeAll
    static void start() throws Exception {
        // The kit shot is taken after the widget edits, so it shows both the drawing kit and the
        // widgets' final state.
        client = E2e.start("fabric", dir, "join", "/e2e widgets", "tick", "frame", "click 60 25", "click 15 35",
                "scroll 50 50 -1", "click 107 20", "drag 107 60", "release 107 60", "click 170 15", "click 130 38",
                "type hello", "screen", "click 209 39", "shot " + dir.resolve("kit.png"), "esc",
                "/e2e panels", "shot " + dir.resolve("panels.png"), "/e2e busy", "/e2e scale", "shot " + dir.resolve("busy.png"),
                "key f3", "shot " + dir.resolve("f3.png"), "key f3", "/example layout", "tick", "frame", "screen", "click 319 180",
                "screen");
    }

    @Test
    void drawingKit() throws Exception {
        Path kit = dir.resolve("kit.png");
        // The pip size and the kit's measurements are printed while kit.png is taken.
        has(E2e.e2e(client, "shot " + kit), "pip 20x10",
                "kit keycap=14 heading=87 big=134 paragraph=180 trim=Hello… wrap=[one two, three four]");
        // Each row holds x, y and the expected ARGB value at that pixel.
        int[][] expected = {
            {230, 10, Theme.FRAME_DARK}, {231, 11, Theme.FRAME_LIGHT}, // card
            {281, 11, Theme.BTN_ON}, {287, 17, Theme.TEXT_HEAD}, // plate, on, with the cross glyph
            {324, 12, 0xFFFF0000}, {362, 12, Theme.BTN_FILL}, // bar at one half; keycap
            {280, 40, 0xFF00FFFF}, {290, 45, 0xFF000000}, // outline
            {380, 45, 0xFF00FF00}, // picture in picture
            {368, 77, Theme.TEXT_DIM}, {378, 151, 0xFFFFFF00}, {415, 151, 0xFFFFFF00}, // empty state; centred, right
        };
        for (int[] e : expected) assertEquals(e[2], px(kit, e[0], e[1]), e[0] + "," + e[1]);
        // The pixel right after 324 must not be the filled colour, which shows the bar stops at
        // its half.
        assertNotEquals(0xFFFF0000, px(kit, 325, 12)); // the bar's other half
        // These points only need something other than black drawn there.
        for (int[] drawn : new int[][] {{250, 50}, {320, 40}, {355, 45}}) { // hud frame, panel, sprite
            assertNotEquals(0xFF000000, px(kit, drawn[0], drawn[1]));
        }
    }

    @Test
    void widgets() throws Exception {
        String out = E2e.e2e(client, "tick");
        has(out, "widgets open current=true");
        // A row click selects item 1 without scrolling. The icon click then hides Item 2.
        // Scrolling moves pos to 1, and dragging the scrollbar from y 20 to 60 moves it to 13.
        has(E2e.e2e(client, "click 60 25"), "click ROW sel=1 pos=0 hidden=[]");
        has(E2e.e2e(client, "click 15 35"), "click ICON sel=1 pos=0 hidden=[Item 2]");
        has(E2e.e2e(client, "scroll 50 50 -1"), "scroll sel=1 pos=1");
        has(E2e.e2e(client, "click 107 20"), "click SCROLLBAR sel=1 pos=1");
        has(E2e.e2e(client, "drag 107 60"), "drag sel=1 pos=13");
        has(E2e.e2e(client, "click 170 15"), "segment=B");
        has(client.after("screen").getFirst(), "EditBox \"box\" at 120,30 100x20 focused value \"hello\"");
        // After the click at 209,39, the box is empty, while the selection, position, hidden list
        // and segment keep their earlier values.
        has(E2e.e2e(client, "click 209 39"), "clear sel=1 pos=13 hidden=[Item 2] segment=B box=\n");
        Path kit = dir.resolve("kit.png");
        assertEquals(Theme.BTN_FILL, px(kit, 121, 12)); // segment A
        assertEquals(Theme.BTN_ON, px(kit, 163, 12)); // segment B, chosen
        // The eye on the first row shown is open; hiding Item 2 did not change it.
        assertEquals(Theme.EYE_PUPIL, px(kit, 22, 25)); // an open eye on the first row shown
    }

    @Test
    void hudPanelsPlaceStackScaleFitAndStepAside() throws Exception {
        // Worked numbers: b's y of 194 is a's 214 minus a's height of 20, so b sits directly above
        // a. Panel d spans x 343 to 423.
        has(E2e.e2e(client, "shot " + dir.resolve("panels.png")),
                "panel e2e_mod:a Rect[x=370, y=214, w=50, h=20]", // bottom right, offset 3, 2
                "panel e2e_mod:b Rect[x=373, y=194, w=50, h=20]", // stacked above a
                "panel e2e_mod:c Rect[x=4, y=168, w=120, h=20]", // lifted over the hotbar
                "panel e2e_mod:d Rect[x=343, y=4, w=80, h=10]", // top right, full
                "panel e2e_mod:e Rect[x=4, y=43, w=267, h=67]"); // under the example's panel, fitted to 2/3
        // Once a grows to height 33, b moves up to 201 minus 20, which is 181.
        has(E2e.e2e(client, "shot " + dir.resolve("busy.png")),
                "panel e2e_mod:a Rect[x=337, y=201, w=83, h=33]", // scaled 1.5 (5 of the 3 real pixels)
                "panel e2e_mod:b Rect[x=373, y=181, w=50, h=20]",
                "panel e2e_mod:d Rect[x=393, y=4, w=30, h=10]"); // busy: compact
        // A "-" means the panel was not placed while the debug screen was open.
        has(E2e.e2e(client, "shot " + dir.resolve("f3.png")), "panel e2e_mod:a -\n", "panel e2e_mod:e -\n");
        // The scale of 1.5 set by "/e2e scale" is kept in hud.json under a's id.
        has(Files.readString(dir.resolve("config/telrario/hud.json")), "\"e2e_mod:a\": {\n      \"mode\": \"FULL\",\n"
                + "      \"corner\": \"BOTTOM_RIGHT\",\n      \"scale\": 1.5,");
    }

    @Test
    void layoutBarStepsThroughThePanels() {
        // get(0) is the widget screen's dump, get(1) the layout screen, and get(2) the layout
        // screen after the click at 319,180.
        var screens = client.after("screen");
        has(screens.get(1), "Button \"◀\" at 99,172 16x16", "Button \"▶\" at 311,172 16x16", "SegmentButton \"Compact\"");
        has(screens.get(2), "SegmentButton \"Full\" at 99,192 113x16", "SegmentButton \"Hidden\" at 214,192 113x16");
    }
}
