package e2e;

import static e2e.E2e.SKY;
import static e2e.E2e.dark;
import static e2e.E2e.has;
import static e2e.E2e.px;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrario.common.ui.Theme;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The README's example mod on each loader: its panel, its key, its command and help, and the HUD layout screen it
 * opens; the test mod prints the panel's entry of config/telrario/hud.json on every tick (JOBS 25, 26).
 */
abstract class ExampleTest {

    @TempDir
    static Path dir;

    static Client client;

    static String loader;

    static final String PANEL = "\"telrario_example:loader\"";

    static void start(String name) throws Exception {
        loader = name;
        client = E2e.start(name, dir, "join", shot("start"), "/example crosshair off", shot("nocrosshair"), "/example",
                "/example crosshair on", "/example layout", "tick", shot("layout"),
                "click 20 20 right", "tick", "scroll 20 20 1", "tick", "key right", "frame", "key down shift", "tick",
                "key delete", "tick", "click 160 220", "tick", "click 105 220", "tick", "click 240 200", "tick",
                "click 200 220", "tick",
                // to the bottom-left corner's home spot; a double-click there; a drag to the centre lines; a double-click
                "click 20 20", "drag 20 162", "release 20 162", "click 20 170", "release 20 170", "tick",
                "click 20 170", "drag 171 120", "release 171 120", "tick", "click 170 110", "release 170 110", "tick",
                "click 290 220", "key k", "tick", "key k", "tick", shot("compact"),
                // back to the panel's defaults (Reset), then inputs in a row with no frame drawn by the script between them
                "/example layout", "tick 1", "click 200 220", "click 20 10", "drag 200 100", "release 200 100", "scroll 210 105 2",
                "key right", "key right", "key down", "key delete", "click 290 220", "tick 1");
    }

    static String shot(String name) {
        return "shot " + dir.resolve(name + ".png");
    }

    @Test
    void greetsWithThePlatformAndDrawsThePanelWithItsKeyHint() throws Exception {
        has(client.after("join").getFirst(), "[CHAT] [Example] Hello from the example on " + loader + ", with ");
        Path start = dir.resolve("start.png");
        assertTrue(dark(px(start, 100, 10)), "the full panel, 110x37 at the top left");
        assertEquals(Theme.BTN_FILL, px(start, 6, 47), "the key hint under it");
        assertEquals(0xFFE0E0E0, px(start, 213, 120), "the crosshair");
        assertEquals(SKY, px(dir.resolve("nocrosshair.png"), 213, 120));
    }

    @Test
    void helpRunsTheLayoutAndTogglesTheCrosshair() {
        has(client.after("/example crosshair off").getFirst(), "[CHAT] [Example] Crosshair hidden.");
        has(client.after("/example").getFirst(), " layout {suggest /example layout} [Run] {run /example layout} – Opens the HUD layout screen",
                " crosshair {suggest /example crosshair } off [Turn on] {run /example crosshair on} – Shows the crosshair");
        has(client.after("tick").getFirst(), "[SCREEN] HUD Layout");
        has(client.after("click 290 220").getFirst(), "[SCREEN] closed"); // Done
    }

    @Test
    void layoutScreenEditsAreSavedAsTheyHappen() throws Exception {
        List<String> hud = client.after("tick").stream().skip(1).map(t -> t.substring(t.indexOf("[E2E] hud "))).toList();
        String[] expected = {
            "\"mode\":\"FULL\",\"corner\":\"TOP_LEFT\",\"scale\":1.0,", // right-click cycles the mode
            "\"mode\":\"FULL\",\"corner\":\"TOP_LEFT\",\"scale\":1.1,", // scrolling up grows it
            "\"mode\":\"FULL\",\"corner\":\"TOP_LEFT\",\"dx\":1,\"dy\":10,\"scale\":1.1,", // right, then shift+down
            "\"mode\":\"HIDDEN\",\"corner\":\"TOP_LEFT\",\"dx\":1,\"dy\":10,\"scale\":1.1,", // Delete
            "\"mode\":\"HIDDEN\",\"corner\":\"TOP_LEFT\",\"dx\":1,\"dy\":10,\"scale\":1.2,", // the bar's +
            "\"mode\":\"HIDDEN\",\"corner\":\"TOP_LEFT\",\"dx\":1,\"dy\":10,\"scale\":1.1,", // and −
            "\"mode\":\"COMPACT\",\"corner\":\"TOP_LEFT\",\"dx\":1,\"dy\":10,\"scale\":1.1,", // the mode strip
            "\"mode\":\"AUTO\",\"corner\":\"TOP_LEFT\",\"scale\":1.0,", // Reset
            "\"mode\":\"AUTO\",\"corner\":\"BOTTOM_LEFT\",\"scale\":1.0,", // dropped on a corner's home spot
            "\"mode\":\"AUTO\",\"corner\":\"TOP_LEFT\",\"dx\":154,\"dy\":97,\"scale\":1.0,", // snapped to the centre lines
            "\"mode\":\"AUTO\",\"corner\":\"TOP_LEFT\",\"scale\":1.0,", // a double-click sends it home
        };
        for (int i = 0; i < expected.length; i++) has(hud.get(i), "{" + expected[i] + "\"fit\":true,\"hideWithDebug\":true,\"hintDone\":true}");
    }

    @Test
    void inputsInARowActOnWhatTheScreenLastShowed() throws Exception {
        // dropped in the top-right quarter at 129, 90; scrolled to 1.1; two steps right and one down; Delete
        has(Files.readString(dir.resolve("config/telrario/hud.json")), PANEL + ": {\n      \"mode\": \"HIDDEN\",\n"
                + "      \"corner\": \"TOP_RIGHT\",\n      \"dx\": 127,\n      \"dy\": 91,\n      \"scale\": 1.1,");
    }

    @Test
    void keyCyclesThePanel() throws Exception {
        List<String> ticks = client.after("tick");
        has(ticks.get(ticks.size() - 2), "[ACTION BAR] Example panel: Full");
        has(ticks.getLast(), "[ACTION BAR] Example panel: Compact", "[E2E] hud {\"mode\":\"COMPACT\"");
        Path compact = dir.resolve("compact.png");
        assertTrue(dark(px(compact, 60, 16)), "the compact panel, 60x15");
        assertEquals(SKY, px(compact, 100, 10));
        assertEquals(SKY, px(compact, 6, 47), "no key hint once the key was used");
    }
}

class FabricExampleTest extends ExampleTest {
    @org.junit.jupiter.api.BeforeAll
    static void run() throws Exception {
        start("fabric");
    }
}

class NeoForgeExampleTest extends ExampleTest {
    @org.junit.jupiter.api.BeforeAll
    static void run() throws Exception {
        start("neoforge");
    }
}
