/*
 * Starts one client per loader with a script that fires each hook the test mod listens for. The
 * script also takes two screenshots around toggling hidden HUD parts and ends with a listing of
 * the HUD layers. Tests read the mod's tagged lines for each action through E2e.e2e, or the raw
 * output through client.after. They also compare pixels of the two shots against the sky colour.
 * "/e2e keys" runs once before j is held and once while it is held, so its two reports differ.
 */
package e2e;

import static e2e.E2e.SKY;
import static e2e.E2e.has;
import static e2e.E2e.px;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TelraRio hooks' events, commands, config screens, HUD and registrations, on each loader (JOBS 16-19). */
abstract class HooksTest {

    @TempDir
    static Path dir;

    static Client client;

    static String loader;

    static void start(String name) throws Exception {
        loader = name;
        // The script opens and closes the config screen twice: once through "/e2e config" and once
        // through the "config e2e_mod" action. Each time is followed by "esc".
        client = E2e.start(name, dir, "/e2e keys", "tick", "join", "chunk 2 3", "unload 32 64 48", "use block 1 2 3",
                "use entity 7", "leave", "join", "/e2e config", "tick", "esc", "config e2e_mod", "esc", "/e2e noconfig",
                "hold j", "/e2e keys", "release j", "payload e2e_mod:ping hello", "reload", "/e2e pip", "/e2e bar",
                "/e2e hide", "shot " + dir.resolve("hidden.png"), "/e2e hide", "shot " + dir.resolve("shown.png"), "hud");
    }

    @Test
    void eventsReachTheMod() {
        // startsWith also checks the order: the tick's start event must be printed before its end
        // event.
        assertTrue(E2e.e2e(client, "tick").startsWith("tick start\ntick end\n"), client.out);
        has(E2e.e2e(client, "join"), "join");
        has(E2e.e2e(client, "leave"), "leave");
        has(E2e.e2e(client, "chunk 2 3"), "chunk 2 3");
        has(E2e.e2e(client, "unload 32 64 48"), "unload 32, 64, 48");
        has(E2e.e2e(client, "use block 1 2 3"), "use block 1, 2, 3 MAIN_HAND");
        has(E2e.e2e(client, "use entity 7"), "use entity 7 MAIN_HAND");
    }

    @Test
    void commandsAndConfigScreens() {
        // This is get(1), the second tick, which follows "/e2e config". The first tick runs before
        // "join".
        has(client.after("tick").get(1), "[SCREEN] E2E config");
        // NeoForge's mod list opens it too; Fabric has no mod list
        has(client.after("config e2e_mod").getFirst(), loader.equals("neoforge") ? "[SCREEN] E2E config" : "has no config screen");
        has(E2e.e2e(client, "/e2e noconfig"), "noconfig false");
    }

    @Test
    void hudLayerHiddenPartsAndLiftedMessage() throws Exception {
        // The listing must end with the test mod's layer at position 14, directly after the
        // example panel at 13.
        assertTrue(client.after("hud").getFirst().endsWith("13. telrario_example:loader\n[HUD] 14. e2e_mod:layer"), client.out);
        Path hidden = dir.resolve("hidden.png"), shown = dir.resolve("shown.png");
        // In hidden.png, both the hotbar edge and the info bar show plain sky.
        assertEquals(SKY, px(hidden, 213, 218)); // the hotbar's top edge
        assertEquals(SKY, px(hidden, 213, 213)); // the info bar with its background
        // The same pixels in shown.png are drawn again after the second "/e2e hide".
        assertEquals(0xFF303030, px(shown, 213, 218));
        assertEquals(0xFF80E020, px(shown, 213, 213));
        // the action bar's backing: lifted 30 (the larger lift), not 10 nor 0
        assertNotEquals(SKY, px(shown, 350, 126));
        // These two rows are below the lifted backing and must stay sky.
        assertEquals(SKY, px(shown, 350, 150));
        assertEquals(SKY, px(shown, 350, 160));
    }

    @Test
    void keysPayloadsReloadsAndPictureInPicture() {
        // The first report comes before "hold j" and shows nothing pressed; the second, taken
        // while j is held, shows every state true.
        has(E2e.e2e(client, "/e2e keys"), "keys registered=true down=false held=false click=false",
                "keys registered=true down=true held=true click=true");
        // The payload's text arrives unchanged in the mod's handler.
        has(E2e.e2e(client, "payload e2e_mod:ping hello"), "payload hello");
        has(E2e.e2e(client, "reload"), "reload");
        // Everything before the first "\n> " marker in the output is start-up. Finding the reload
        // line there shows the hook also ran before the script.
        has(client.out.substring(0, client.out.indexOf("\n> ")), "[E2E] reload"); // at start too
        // The picture-in-picture size is printed while the shown.png shot is taken.
        has(E2e.e2e(client, "shot " + dir.resolve("shown.png")), "pip 20x10");
    }
}

class FabricHooksTest extends HooksTest {
    @org.junit.jupiter.api.BeforeAll
    static void run() throws Exception {
        start("fabric");
    }
}

class NeoForgeHooksTest extends HooksTest {
    @org.junit.jupiter.api.BeforeAll
    static void run() throws Exception {
        start("neoforge");
    }
}
