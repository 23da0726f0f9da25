/*
 * Drives one client per loader through a fixed console script, run once in setup. Each test checks
 * the lines an /e2e command printed: the start line, platform details, add-on discovery, soft API
 * results and compat helpers. Subclasses pick the loader in @BeforeAll, and the static fields hold
 * that run's output for every test.
 */
package e2e;

import static e2e.E2e.has;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TelraRio core as a mod reaches it, through the test mod, on each loader (JOBS 11-15). */
abstract class CoreTest {

    /**
     * Static, so one directory serves the whole class and its single client run.
     */
    @TempDir
    static Path dir;

    static Client client;

    static String loader;

    static void start(String name) throws Exception {
        loader = name;
        // The script holds j between the two compat calls, so one output sees the key held and the
        // other sees it released.
        client = E2e.start(name, dir, "/e2e platform", "/e2e plugins", "/e2e softapi",
                "hold j", "/e2e compat", "release j", "/e2e compat");
    }

    @Test
    void startLineNamesTheLoaderAndTheModules() {
        has(client.out, "TelraRio libraries (" + loader + "): core 1.0.0 (built 2026-12-18, from ", "; hooks 1.0.0 (built");
    }

    @Test
    void platformTellsLoaderModsAndFolders() {
        // The expected loader version, and which loader flag is true, depend on the loader under
        // test.
        boolean fabric = loader.equals("fabric");
        String out = E2e.e2e(client, "/e2e platform");
        has(out, "platform " + loader + " " + (fabric ? "1.0.0" : "26.2.0") + " fabric=" + fabric + " neoforge=" + !fabric + " absent=false",
                fabric ? "fabricloader, " : "neoforge, ", "telrario_example, e2e_mod]",
                "mod ModInfo[id=e2e_mod, name=E2E Mod, version=1.2.3, origin=" + dir.resolve("mods/e2e_mod.jar")
                        + ", properties={e2e:stamp=s1}] version 1.2.3",
                "dirs " + dir + " " + dir.resolve("config"));
    }

    @Test
    void addOnsComeFromTheLoaderAndTheCatalogEachBuiltOnce() {
        // Each add-on is listed once and building happened once.
        has(E2e.e2e(client, "/e2e plugins"), "plugins [e2e_mod:Both, e2e_mod:Listed] built 1");
    }

    @Test
    void softApiTurnsOffOnlyWhatIsMissing() {
        // present, twice(21), a missing method, a throwing one; a missing class; a missing mod
        has(E2e.e2e(client, "/e2e softapi"), "softapi true 42 -1 -1 true false false -1");
    }

    @Test
    void compatHelpersReadTheRunningGame() {
        // after returns one output per run of the command, in order, so the first is with j held.
        List<String> compat = client.after("/e2e compat");
        // version, code, 26.3+, suffix, the 262 class, J held, Delete's code, 5's slot, keypad Enter
        has(compat.getFirst(), "compat 26.2 2602 false 262 Impl262 true 261 4 true", "[OPEN] " + dir.resolve("config").toUri());
        // After the release the held flag reads false.
        has(compat.get(1), "compat 26.2 2602 false 262 Impl262 false ");
    }
}

/**
 * Runs the shared tests on the fabric client.
 */
class FabricCoreTest extends CoreTest {
    @org.junit.jupiter.api.BeforeAll
    static void run() throws Exception {
        start("fabric");
    }
}

/**
 * Runs the shared tests on the neoforge client.
 */
class NeoForgeCoreTest extends CoreTest {
    @org.junit.jupiter.api.BeforeAll
    static void run() throws Exception {
        start("neoforge");
    }
}
