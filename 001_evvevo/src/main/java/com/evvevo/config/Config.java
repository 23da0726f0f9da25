package com.evvevo.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * The settings file and the settings in effect.
 *
 * <p>The effective settings are the saved ones with the launch {@link Overrides} laid over them.
 * Only the saved settings are ever written to the file.
 */
public final class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path path;
    private final Overrides overrides;
    private final Consumer<String> warn;

    private Settings saved = new Settings();
    private Settings effective = new Settings();

    /**
     * @param defaultPath where the file lives when {@code -Devvevo.config} does not say otherwise
     * @param warn sink for problems reading or writing the file
     */
    public Config(Path defaultPath, Overrides overrides, Consumer<String> warn) {
        this.overrides = overrides;
        this.warn = warn;
        this.path = overrides.configPath() != null ? Path.of(overrides.configPath()) : defaultPath;
    }

    public Config load() {
        if (Files.isRegularFile(path)) {
            try (Reader r = Files.newBufferedReader(path)) {
                Settings s = GSON.fromJson(r, Settings.class);
                // An empty file gives null from Gson and means the defaults; loaded values are
                // clamped into range.
                saved = s == null ? new Settings() : s.sanitize();
            } catch (IOException | JsonParseException e) {
                warn.accept("Couldn't read " + path + " (" + e.getMessage() + "), using the defaults");
                // The unreadable file stays on disk until the next save writes over it.
                saved = new Settings();
            }
        } else {
            // Write the defaults out so the file exists.
            saved = new Settings();
            save();
        }
        effective = overrides.applyTo(saved);
        return this;
    }

    /** Applies a change, writes it to disk, and makes it current. */
    public void update(Consumer<Settings> change) {
        // The change is made on a copy, so if it throws, saved and effective stay as they were.
        Settings next = saved.copy();
        change.accept(next);
        saved = next.sanitize();
        effective = overrides.applyTo(saved);
        // Written after both are updated; a failed write only warns, and the change still holds in
        // memory.
        save();
    }

    /** Takes over the given settings. */
    public void replace(Settings next) {
        update(s -> {
            Settings n = next.copy();
            s.enabled = n.enabled;
            s.mode = n.mode;
            s.scalePercent = n.scalePercent;
            s.fixedWidth = n.fixedWidth;
            s.fixedHeight = n.fixedHeight;
            s.targetPixels = n.targetPixels;
            s.filter = n.filter;
            s.autoPixels = n.autoPixels;
            s.lowResWindow = n.lowResWindow;
        });
    }

    public void save() {
        try {
            // Made absolute so that a bare file name still yields its directory.
            Path dir = path.toAbsolutePath().getParent();
            if (dir != null) Files.createDirectories(dir);
            try (Writer w = Files.newBufferedWriter(path)) {
                GSON.toJson(saved, w);
            }
        } catch (IOException e) {
            warn.accept("Couldn't write " + path + " (" + e.getMessage() + ")");
        }
    }

    /** A copy of what the file holds. */
    public Settings saved() {
        return saved.copy();
    }

    /**
     * What is in effect: {@link #saved()} with any launch flag laid over it.
     */
    public Settings effective() {
        // Returned as is, not copied, unlike saved.
        return effective;
    }

    public Overrides overrides() {
        return overrides;
    }

    public Path path() {
        return path;
    }
}
