/*
 * Exercises Config against real files in a JUnit temp directory: loading a missing, broken or
 * empty file, saving through update and replace, moving the file with the config override, and
 * failing writes. Each Config takes its launch overrides from OverridesTest.of and reports
 * warnings into the shared warnings list, which the tests inspect. saved() holds what the file
 * holds, while effective() also reflects the launch overrides.
 */
package com.evvevo.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    @TempDir
    Path dir;

    final List<String> warnings = new ArrayList<>();

    /**
     * Overrides are given as key and value pairs without the prefix, e.g. ("scale", "50");
     * warnings go to the list so each test can count them.
     */
    Config config(Path file, String... overrides) {
        return new Config(file, OverridesTest.of(overrides), warnings::add);
    }

    @Test
    void aMissingFileIsWrittenWithTheDefaults() throws Exception {
        // The sub directory does not exist yet, so writing the defaults must create it.
        Path file = dir.resolve("sub/evvevo.json");
        Config c = config(file).load();
        assertTrue(Files.isRegularFile(file));
        assertTrue(Files.readString(file).contains("\"autoPixels\": 3686400"));
        assertEquals(Settings.Mode.AUTO, c.effective().mode);
        assertTrue(warnings.isEmpty());
    }

    @Test
    void anUnreadableFileWarnsUsesDefaultsAndStaysUntilSaved() throws Exception {
        Path file = dir.resolve("evvevo.json");
        // Truncated JSON with a string where a number belongs; the asserts show it is reported
        // once, defaults are used, and the file is left byte for byte as it was.
        Files.writeString(file, "{\"scalePercent\": \"lots\"");
        Config c = config(file).load();
        assertEquals(1, warnings.size());
        assertTrue(warnings.getFirst().startsWith("Couldn't read " + file), warnings.getFirst());
        assertEquals(100, c.saved().scalePercent);
        assertEquals("{\"scalePercent\": \"lots\"", Files.readString(file));
    }

    @Test
    void anEmptyFileMeansDefaultsAndLoadedValuesAreClamped() throws Exception {
        Path file = dir.resolve("evvevo.json");
        Files.writeString(file, "");
        assertEquals(Settings.Mode.AUTO, config(file).load().saved().mode);
        // 999 is above SCALE_MAX and filter is an explicit null; both are repaired on load without
        // a warning.
        Files.writeString(file, "{\"mode\": \"SCALE\", \"scalePercent\": 999, \"filter\": null}");
        Settings s = config(file).load().saved();
        assertEquals(Settings.Mode.SCALE, s.mode);
        assertEquals(Settings.SCALE_MAX, s.scalePercent);
        assertEquals(Settings.Filter.LINEAR, s.filter);
        assertTrue(warnings.isEmpty());
    }

    @Test
    void updateSavesTheFileButLaunchSettingsOnlyTakeEffect() throws Exception {
        Path file = dir.resolve("evvevo.json");
        // The scale override sets 50 and also switches the effective mode to SCALE, while the
        // saved mode stays AUTO.
        Config c = config(file, "scale", "50").load();
        assertEquals(50, c.effective().scalePercent);
        assertEquals(Settings.Mode.SCALE, c.effective().mode);

        c.update(s -> {
            s.filter = Settings.Filter.NEAREST;
            // 1 is below FIXED_MIN, so the value read back shows the change is clamped before it
            // is written.
            s.fixedWidth = 1;
        });
        assertEquals(Settings.Filter.NEAREST, c.effective().filter);
        assertEquals(50, c.effective().scalePercent);
        // A fresh Config without overrides reads what update wrote: the filter change is saved,
        // but the launch-only scale 50 and SCALE mode are not.
        Settings reread = config(file).load().saved();
        assertEquals(Settings.Filter.NEAREST, reread.filter);
        assertEquals(Settings.FIXED_MIN, reread.fixedWidth);
        assertEquals(100, reread.scalePercent);
        assertEquals(Settings.Mode.AUTO, reread.mode);
    }

    @Test
    void aChangeThatThrowsChangesNothing() {
        Config c = config(dir.resolve("evvevo.json")).load();
        // The change sets scalePercent before throwing; neither saved nor effective shows 20
        // afterwards, so update does not keep a half-applied change.
        assertThrows(IllegalStateException.class, () -> c.update(s -> {
            s.scalePercent = 20;
            throw new IllegalStateException();
        }));
        assertEquals(100, c.saved().scalePercent);
        assertEquals(100, c.effective().scalePercent);
    }

    @Test
    void replaceTakesOverEverySetting() {
        Config c = config(dir.resolve("evvevo.json")).load();
        c.update(s -> {
            s.autoPixels = 2_000_000;
            s.lowResWindow = false;
        });
        Settings next = new Settings();
        next.mode = Settings.Mode.FIXED;
        next.fixedWidth = 800;
        next.targetPixels = 500_000;
        next.autoPixels = 9_000_000;
        next.lowResWindow = true;
        // The earlier update set autoPixels and lowResWindow; replace overwrites those as well
        // rather than merging.
        c.replace(next);
        Settings s = c.saved();
        assertEquals(Settings.Mode.FIXED, s.mode);
        assertEquals(800, s.fixedWidth);
        assertEquals(500_000, s.targetPixels);
        assertEquals(9_000_000, s.autoPixels);
        assertTrue(s.lowResWindow);
    }

    @Test
    void theConfigSettingMovesTheFile() {
        Path other = dir.resolve("elsewhere.json");
        // config is a file location rather than a setting: the defaults land at the other path,
        // and the default path is never created.
        Config c = config(dir.resolve("evvevo.json"), "config", other.toString()).load();
        assertEquals(other, c.path());
        assertTrue(Files.isRegularFile(other));
        assertFalse(Files.exists(dir.resolve("evvevo.json")));
    }

    @Test
    void aFailedWriteWarnsAndKeepsTheChange() throws Exception {
        // A plain file named blocker sits where a directory is needed, so every write fails: one
        // warning at load, a second at update, while the in-memory change still takes effect.
        Files.writeString(dir.resolve("blocker"), "");
        Config c = config(dir.resolve("blocker/evvevo.json")).load();
        assertTrue(warnings.getFirst().startsWith("Couldn't write"), warnings.getFirst());
        c.update(s -> s.scalePercent = 30);
        assertEquals(30, c.effective().scalePercent);
        assertEquals(2, warnings.size());
    }
}
