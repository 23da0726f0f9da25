package com.telrario.common.ui.hud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrario.common.TelraRioCommon;
import com.telrario.common.platform.Platform;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

/**
 * The client-side registry of HUD panels, and the player's choices for them, saved in the config
 * file each time a setting changes.
 */
public final class HudPanels {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** How recently a panel must have drawn for the next one at its corner to stack after it. */
    private static final long STACK_NANOS = 250_000_000L;

    /** The gap stacked panels leave between them. */
    private static final int STACK_GAP = 2;

    /** Registered panels by id, in registration order. */
    private static final Map<String, HudPanel> PANELS = new LinkedHashMap<>();

    /** The parsed config file; null until first read. */
    private static @Nullable JsonObject saved;

    /** Whether the layout screen is editing panels. */
    static boolean editing;

    /** The panel the layout screen is previewing, if any. */
    static @Nullable HudPanel previewing;

    private HudPanels() {}

    /**
     * Registers a HUD panel and loads its saved settings; registering an id again hands back the
     * existing panel and changes nothing.
     */
    public static synchronized HudPanel register(String id, Component name, HudCorner corner) {
        // Idempotent: a second registration keeps the first panel's name and corner and reloads
        // nothing.
        HudPanel p = PANELS.get(id);
        if (p != null) return p;
        p = new HudPanel(id, name, corner);
        // Loaded before any declaration call, so modeLoaded is already set when compactLayout or
        // defaultMode run.
        load(p);
        PANELS.put(id, p);
        return p;
    }

    public static HudPanel get(String id) {
        // Null for an id that was never registered.
        return PANELS.get(id);
    }

    /** Every registered panel, in registration order. */
    public static List<HudPanel> all() {
        // A snapshot: later registrations don't show up in it.
        return Collections.unmodifiableList(new ArrayList<>(PANELS.values()));
    }

    /**
     * The panels whose mod is loaded.
     */
    public static List<HudPanel> installed() {
        List<HudPanel> l = new ArrayList<>();
        for (HudPanel p : PANELS.values()) {
            if (Platform.isModLoaded(p.modId())) l.add(p);
        }
        return l;
    }

    /**
     * A layout screen that goes back to {@code parent} when closed.
     */
    public static Screen layoutScreen(Screen parent) {
        return new HudLayoutScreen(() -> HudLayoutScreen.show(parent));
    }

    /** A layout screen that runs {@code back} when closed. */
    public static Screen layoutScreen(Runnable back) {
        return new HudLayoutScreen(back);
    }

    /** Shows {@code screen}. */
    public static void open(Screen screen) {
        HudLayoutScreen.show(screen);
    }

    /** Back to the author's defaults for every panel. */
    public static void resetAll() {
        for (HudPanel p : PANELS.values()) p.reset();
    }

    /**
     * How far the panels at {@code corner} ordered before {@code p} push it from the corner: each one
     * that isn't dragged and drew recently adds its height plus a gap, so the panels stack instead of
     * overlapping.
     */
    static int stackBefore(HudPanel p, HudCorner corner) {
        long now = System.nanoTime();
        int sum = 0;
        // An unregistered panel gets index -1, so ties never count as before it.
        int i = 0, pi = indexOf(p);
        for (HudPanel q : PANELS.values()) {
            // By order first; registration order breaks ties.
            boolean before = q.order < p.order || (q.order == p.order && i < pi);
            i++;
            // Dragged panels, panels at other corners and panels idle longer than STACK_NANOS (250
            // ms) don't push.
            if (q == p || !before || q.corner != corner || q.moved || q.last == null
                        || now - q.lastDrawn > STACK_NANOS) continue;
            // last.h is the scaled height, so stacking follows each panel's drawn size.
            sum += q.last.h() + STACK_GAP;
        }
        return sum;
    }

    private static int indexOf(HudPanel p) {
        int i = 0;
        for (HudPanel q : PANELS.values()) {
            if (q == p) return i;
            i++;
        }
        return -1;
    }

    /* Persistence. */

    private static Path file() {
        return Platform.configDir().resolve("telrario").resolve("hud.json");
    }

    /** The parsed config, read once; a missing or unreadable file starts empty and is remembered, so
     * later loads and saves edit the same object. */
    private static JsonObject saved() {
        if (saved != null) return saved;
        // The empty object is kept on a missing or failed read, so the file isn't re-read on every
        // call.
        saved = new JsonObject();
        Path f = file();
        if (Files.isRegularFile(f)) {
            try {
                JsonElement root = JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8));
                // A root that isn't an object is ignored; the next save writes a fresh object over
                // it.
                if (root.isJsonObject()) saved = root.getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                TelraRioCommon.LOGGER.warn("TelraRio: couldn't read {}, HUD panels start at their defaults", f, e);
            }
        }
        return saved;
    }

    private static void load(HudPanel p) {
        JsonObject panels = saved().getAsJsonObject("panels");
        if (panels == null || !panels.has(p.id) || !panels.get(p.id).isJsonObject()) return;
        JsonObject o = panels.getAsJsonObject(p.id);
        try {
            if (o.has("mode")) {
                // An unknown name throws and is caught below; fields read before it keep their
                // loaded values, and later ones keep defaults.
                p.mode = HudMode.valueOf(o.get("mode").getAsString());
                // A "quietWhileBusy" flag on a full panel carries over as auto.
                if (p.mode == HudMode.FULL && o.has("quietWhileBusy") && o.get("quietWhileBusy").getAsBoolean()) {
                    p.mode = HudMode.AUTO;
                }
                // Once set, compactLayout and defaultMode no longer change the mode.
                p.modeLoaded = true;
            }
            if (o.has("corner")) p.corner = HudCorner.valueOf(o.get("corner").getAsString());
            // The offsets are stored only for dragged panels, so their presence marks one.
            if (o.has("dx") && o.has("dy")) {
                p.dx = o.get("dx").getAsInt();
                p.dy = o.get("dy").getAsInt();
                p.moved = true;
            }
            // Clamped to the same range setScale keeps.
            if (o.has("scale")) p.scale = Math.max(HudPanel.SCALE_MIN, Math.min(HudPanel.SCALE_MAX, o.get("scale").getAsFloat()));
            if (o.has("fit")) p.fit = o.get("fit").getAsBoolean();
            if (o.has("hideWithDebug")) p.hideWithDebug = o.get("hideWithDebug").getAsBoolean();
            if (o.has("hintDone")) p.hintDone = o.get("hintDone").getAsBoolean();
        } catch (RuntimeException e) {
            TelraRioCommon.LOGGER.warn("TelraRio: bad HUD settings for {}, using the defaults", p.id, e);
        }
    }

    /**
     * Writes every panel's settings to the config file, whole each time, through a temp file and an
     * atomic move.
     */
    public static synchronized void save() {
        // Edits the shared object, so entries of panels not registered this session survive the
        // rewrite.
        JsonObject root = saved();
        JsonObject panels = root.getAsJsonObject("panels");
        if (panels == null) {
            panels = new JsonObject();
            root.add("panels", panels);
        }
        for (HudPanel p : PANELS.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("mode", p.mode.name());
            o.addProperty("corner", p.corner.name());
            // Undragged panels write no offsets, so on load they take the authored ones.
            if (p.moved) {
                o.addProperty("dx", p.dx);
                o.addProperty("dy", p.dy);
            }
            o.addProperty("scale", p.scale);
            o.addProperty("fit", p.fit);
            o.addProperty("hideWithDebug", p.hideWithDebug);
            o.addProperty("hintDone", p.hintDone);
            panels.add(p.id, o);
        }
        Path f = file();
        try {
            Files.createDirectories(f.getParent());
            // The temp file sits beside the target, so the move stays within one directory.
            Path tmp = f.resolveSibling("hud.json.tmp");
            Files.writeString(tmp, GSON.toJson(root), StandardCharsets.UTF_8);
            // If the file system can't move atomically this throws, and the save is only logged.
            Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            TelraRioCommon.LOGGER.warn("TelraRio: couldn't save {}", f, e);
        }
    }
}
