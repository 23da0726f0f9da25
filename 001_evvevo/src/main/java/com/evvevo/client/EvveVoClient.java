/*
 * Client side of the mod: it points world-resolution planning at the shared config, registers the
 * /evvevo command tree and a per-tick check, and offers a settings screen when YACL is loaded.
 * Every command that changes something goes through change, which updates the shared config and
 * then runs status, so the player sees the new state right away. status combines the chosen
 * setting with what WorldResolution plans for the current window size, plus notes on launch
 * options, failures, the low-res window and restarts. The tick handler does nothing until a player
 * exists, so its chat notices wait until the player has joined.
 */
package com.evvevo.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.evvevo.EvveVo;
import com.evvevo.client.gui.SettingsScreen;
import com.evvevo.client.render.EarlyWindow;
import com.evvevo.client.render.WindowPixels;
import com.evvevo.client.render.WorldResolution;
import com.evvevo.config.Overrides;
import com.evvevo.config.Resolution;
import com.evvevo.config.Settings;
import com.telrario.common.compat.McVersion;
import com.telrario.common.feedback.Help;
import com.telrario.common.feedback.Voice;
import com.telrario.common.hooks.ClientHooks;
import com.telrario.common.hooks.CommandOutput;
import com.telrario.common.platform.Platform;
import com.telrario.common.ui.Screens;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Client-only wiring: the commands, the chat notices and the settings screen.
 */
public final class EvveVoClient {

    public static final Voice VOICE = Voice.of("evvevo", "EvveVo", ChatFormatting.DARK_AQUA);

    /** Mod id of YACL 3, which the settings screen needs. */
    static final String YACL = "yet_another_config_lib_v3";

    /** How "/evvevo" is explained in chat. */
    static final Help HELP = Help.builder(VOICE, "evvevo")
        .topic("commands")
        .run("status")
        .cmd("auto", "[megapixels]")
        .cmd("preset", "<performance|balanced|quality>")
        .cmd("scale", "<10-200>")
        .cmd("fixed", "<width> <height>")
        .cmd("pixels", "<megapixels>")
        .cmd("filter", "<sharp|smooth>")
        .cmd("window", "<low|full>")
        .run("on")
        .run("off")
        .run("config")
        .build();

    /**
     * Set before the early-window warning is sent, so it is shown at most once per session;
     * nothing here resets it.
     */
    private static boolean earlyWindowTold;

    private EvveVoClient() {}

    public static void init() {
        EvveVo.LOGGER.info("EvveVo client on Minecraft {}", McVersion.raw());

        // A supplier, not a snapshot, so WorldResolution can read settings changed later by
        // commands or the screen.
        WorldResolution.init(() -> EvveVo.config().effective());

        ClientHooks.commands(EvveVoClient::registerCommands);
        ClientHooks.onTick(EvveVoClient::tick);

        // Without YACL no screen is registered; openSettings repeats this check because the config
        // command is registered either way.
        if (Platform.isModLoaded(YACL)) {
            ClientHooks.configScreen(EvveVo.MOD_ID, SettingsScreen::create);
        }
    }

    /** Once joined: report render failures and a blocking early window, as actionable messages. */
    private static void tick(Minecraft mc) {
        // Before joining there is no player to show chat to, so both checks below are skipped
        // until then.
        if (mc.player == null) {
            return;
        }
        // Checked on every tick once joined; the error is sent each time this returns true.
        if (WorldResolution.takeFailureToReport()) {
            VOICE.error("evvevo.chat.failed").send();
        }
        if (!earlyWindowTold && EarlyWindow.blocked()) {
            // Flagged before sending, so the warning cannot repeat even if the button is never
            // pressed or turning the window off fails.
            earlyWindowTold = true;
            VOICE.warn("evvevo.chat.early_window")
                .button("evvevo.chat.early_window.button", "evvevo.chat.early_window.button.tip", () -> {
                    // turnOff reports success as a boolean, and the player is told either way.
                    if (EarlyWindow.turnOff()) {
                        VOICE.success("evvevo.chat.early_window.done").send();
                    } else {
                        VOICE.error("evvevo.chat.early_window.failed").send();
                    }
                })
                .send();
        }
    }

    private static <S> void registerCommands(
        CommandDispatcher<S> dispatcher, CommandBuildContext context, CommandOutput<S> out) {
        // Both the help topic and the subcommands hang off this one root literal.
        LiteralArgumentBuilder<S> root = HELP.attach(LiteralArgumentBuilder.<S>literal("evvevo"));

        root.then(LiteralArgumentBuilder.<S>literal("status").executes(c -> status()));

        LiteralArgumentBuilder<S> preset = LiteralArgumentBuilder.literal("preset");
        // One literal per preset, named by its lowercase enum name; each lambda captures its own
        // value from the loop.
        for (Settings.Preset value : Settings.Preset.values()) {
            preset.then(LiteralArgumentBuilder.<S>literal(lower(value)).executes(c -> change(value::applyTo)));
        }
        root.then(preset);

        // Bare auto switches mode but keeps the autoPixels already stored.
        root.then(LiteralArgumentBuilder.<S>literal("auto")
            .executes(c -> change(s -> {
                s.enabled = true;
                s.mode = Settings.Mode.AUTO;
            }))
            .then(RequiredArgumentBuilder.<S, Double>argument("megapixels",
                    DoubleArgumentType.doubleArg(0.016384, 33.1776))
                .executes(c -> {
                    // Megapixels become a whole pixel count, e.g. 2.5 gives 2,500,000.
                    long px = Math.round(DoubleArgumentType.getDouble(c, "megapixels") * 1e6);
                    return change(s -> {
                        s.enabled = true;
                        s.mode = Settings.Mode.AUTO;
                        s.autoPixels = px;
                    });
                })));

        // scale has no bare form; a percent within the Settings bounds is required.
        root.then(LiteralArgumentBuilder.<S>literal("scale")
            .then(RequiredArgumentBuilder.<S, Integer>argument("percent",
                    IntegerArgumentType.integer(Settings.SCALE_MIN, Settings.SCALE_MAX))
                .executes(c -> {
                    int v = IntegerArgumentType.getInteger(c, "percent");
                    return change(s -> {
                        s.enabled = true;
                        s.mode = Settings.Mode.SCALE;
                        s.scalePercent = v;
                    });
                })));

        root.then(LiteralArgumentBuilder.<S>literal("fixed")
            .then(RequiredArgumentBuilder.<S, Integer>argument("width",
                    IntegerArgumentType.integer(Settings.FIXED_MIN, Settings.FIXED_MAX))
                .then(RequiredArgumentBuilder.<S, Integer>argument("height",
                        IntegerArgumentType.integer(Settings.FIXED_MIN, Settings.FIXED_MAX))
                    .executes(c -> {
                        // Width and height are bounded separately, so any mix inside both ranges
                        // is accepted.
                        int w = IntegerArgumentType.getInteger(c, "width");
                        int h = IntegerArgumentType.getInteger(c, "height");
                        return change(s -> {
                            s.enabled = true;
                            s.mode = Settings.Mode.FIXED;
                            s.fixedWidth = w;
                            s.fixedHeight = h;
                        });
                    }))));

        root.then(LiteralArgumentBuilder.<S>literal("pixels")
            .then(RequiredArgumentBuilder.<S, Double>argument("megapixels",
                    DoubleArgumentType.doubleArg(0.016384, 33.1776))
                .executes(c -> {
                    // Same conversion as auto, e.g. 8.3 gives 8,300,000, stored as the fixed
                    // target.
                    long px = Math.round(DoubleArgumentType.getDouble(c, "megapixels") * 1e6);
                    return change(s -> {
                        s.enabled = true;
                        s.mode = Settings.Mode.PIXELS;
                        s.targetPixels = px;
                    });
                })));

        LiteralArgumentBuilder<S> filter = LiteralArgumentBuilder.literal("filter");
        for (Settings.Filter value : Settings.Filter.values()) {
            // Filter literals use each value's word field, not the enum name as presets do.
            filter.then(LiteralArgumentBuilder.<S>literal(value.word).executes(c -> change(s -> s.filter = value)));
        }
        root.then(filter);

        root.then(LiteralArgumentBuilder.<S>literal("window")
            .then(LiteralArgumentBuilder.<S>literal("low").executes(c -> change(s -> s.lowResWindow = true)))
            .then(LiteralArgumentBuilder.<S>literal("full").executes(c -> change(s -> s.lowResWindow = false))));

        // on and off only flip enabled, so the mode and its values survive, and off then on
        // restores the earlier setup.
        root.then(LiteralArgumentBuilder.<S>literal("on").executes(c -> change(s -> s.enabled = true)));
        root.then(LiteralArgumentBuilder.<S>literal("off").executes(c -> change(s -> s.enabled = false)));
        root.then(LiteralArgumentBuilder.<S>literal("config").executes(c -> openSettings()));

        dispatcher.register(root);
    }

    /** Applies a change and shows the result. */
    private static int change(Consumer<Settings> change) {
        // All command changes pass through update; status then reads the config back, showing what
        // was stored.
        EvveVo.config().update(change);
        return status();
    }

    /** The current settings and what the world is really drawn at right now. */
    static int status() {
        // Effective settings, the same ones describe and WorldResolution are given.
        Settings settings = EvveVo.config().effective();
        VOICE.info("evvevo.chat.status", setting(settings), effective()).send();

        // Point out the settings given at launch.
        Overrides overrides = EvveVo.config().overrides();
        if (overrides.any()) {
            VOICE.warn("evvevo.chat.launch_options", String.join(", ", overrides.applied())).send();
        }
        // Unlike the tick check, this reports any failure still recorded, each time status is
        // asked for.
        if (WorldResolution.failure() != null) {
            VOICE.error("evvevo.chat.failed").send();
        }
        if (settings.lowResWindow) {
            VOICE.info("evvevo.chat.window_low").send();
        }
        if (WindowPixels.restartNeeded()) {
            VOICE.warn("evvevo.chat.restart").send();
        }
        // Returns success even when errors were reported, since the command itself ran.
        return Command.SINGLE_SUCCESS;
    }

    /** The chosen setting as readable text. */
    public static Component setting(Settings s) {
        if (!s.enabled) {
            return Component.translatable("evvevo.setting.off");
        }
        return switch (s.mode) {
            // Auto shows one decimal and pixels two, e.g. 2,073,600 pixels reads "2.1" here and
            // "2.07" below; Locale.ROOT keeps the decimal point a dot.
            case AUTO -> Component.translatable("evvevo.setting.auto",
                String.format(Locale.ROOT, "%.1f", s.autoPixels / 1e6));
            case SCALE -> Component.translatable("evvevo.setting.scale", s.scalePercent);
            case FIXED -> Component.translatable("evvevo.setting.fixed", s.fixedWidth, s.fixedHeight);
            case PIXELS -> Component.translatable("evvevo.setting.pixels",
                String.format(Locale.ROOT, "%.2f", s.targetPixels / 1e6));
        };
    }

    /** What the world is drawn at now, against the window's size. */
    public static Component effective() {
        // The plan is computed fresh for the window's current size, so it tracks resizes without a
        // stored value.
        Window w = Minecraft.getInstance().getWindow();
        Resolution.Size window = new Resolution.Size(w.getWidth(), w.getHeight());
        Resolution.Size world = WorldResolution.planned(window.width(), window.height());
        return Component.translatable("evvevo.effective",
            world.width(), world.height(), window.width(), window.height(),
            Resolution.percentOfWindow(world, window.width(), window.height()));
    }

    private static int openSettings() {
        if (!Platform.isModLoaded(YACL)) {
            VOICE.info("evvevo.chat.no_yacl").send();
            return Command.SINGLE_SUCCESS;
        }
        // Opened in a later task on the client thread, not from inside the command.
        Minecraft mc = Minecraft.getInstance();
        // Scheduled on the client rather than opened inside command execution; the screen is
        // created with a null parent.
        mc.schedule(() -> Screens.open(SettingsScreen.create(null)));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Used for preset names, matching the lowercase words in the help text.
     */
    private static String lower(Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }
}
