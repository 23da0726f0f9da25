package com.telrario.example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.telrario.common.compat.Keys;
import com.telrario.common.feedback.Help;
import com.telrario.common.feedback.Voice;
import com.telrario.common.hooks.ClientHooks;
import com.telrario.common.hooks.CommandOutput;
import com.telrario.common.hooks.VanillaHud;
import com.telrario.common.platform.Platform;
import com.telrario.common.ui.Draw;
import com.telrario.common.ui.Text;
import com.telrario.common.ui.Theme;
import com.telrario.common.ui.hud.HudCorner;
import com.telrario.common.ui.hud.HudPanel;
import com.telrario.common.ui.hud.HudPanels;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * The TelraRio libraries as a mod uses them: a HUD panel showing the loader, a key that cycles it,
 * and {@code /example}, whose help opens the HUD layout screen and shows or hides the crosshair.
 */
public final class Example {

    public static final String MOD_ID = "telrario_example";

    static final Voice VOICE = Voice.of(MOD_ID, "Example", ChatFormatting.GOLD);

    static final KeyMapping CYCLE = new KeyMapping("key.telrario_example.cycle", Keys.KEY_K, KeyMapping.Category.MISC);

    /** The panel: the player moves, resizes and hides it on the layout screen; the key cycles its mode. */
    static final HudPanel PANEL = HudPanels.register(MOD_ID + ":loader", Component.translatable("telrario_example.panel"),
            HudCorner.TOP_LEFT).compactLayout().cycleKey(CYCLE.getName()).preview(Example::draw);

    static boolean crosshair = true;

    static final Help HELP = Help.builder(VOICE, "example")
            .topic("commands")
            .run("layout")
            .toggle("crosshair", () -> crosshair)
            .build();

    private Example() {}

    /** Called by both loaders' entry points. */
    public static void init() {
        ClientHooks.keyMapping(CYCLE);
        ClientHooks.hudLayer(Identifier.fromNamespaceAndPath(MOD_ID, "loader"), (g, delta) -> draw(g));
        ClientHooks.hideVanillaHud(() -> !crosshair, VanillaHud.CROSSHAIR);
        ClientHooks.onTick(mc -> {
            while (CYCLE.consumeClick()) VOICE.bar("telrario_example.mode", PANEL.cycle().label());
        });
        ClientHooks.onJoin(mc -> VOICE.info("telrario_example.hello", Platform.loader(), Platform.mods().size()).send());
        ClientHooks.commands(Example::commands);
    }

    /** The full panel shows the loader, its version and the mod count; the compact one the loader alone. */
    static void draw(GuiGraphicsExtractor g) {
        Font font = Minecraft.getInstance().font;
        boolean compact = PANEL.compact();
        int w = compact ? 60 : 110;
        int h = compact ? 15 : 37;
        try (HudPanel.Frame frame = PANEL.place(g, w, h)) {
            if (frame == null) return;
            Draw.hudFrame(g, 0, 0, w, h);
            g.text(font, Text.trim(font, Platform.loader(), w - 10), 5, 4, Theme.HUD_TEXT);
            if (compact) return;
            g.text(font, Text.trim(font, "version " + Platform.loaderVersion(), w - 10), 5, 15, Theme.HUD_DIM);
            g.text(font, Platform.mods().size() + " mods", 5, 26, Theme.HUD_DIM);
        }
    }

    private static <S> void commands(CommandDispatcher<S> dispatcher, CommandBuildContext context, CommandOutput<S> out) {
        dispatcher.register(HELP.attach(LiteralArgumentBuilder.<S>literal("example"))
                .then(LiteralArgumentBuilder.<S>literal("layout").executes(c -> {
                    // Chat closes a screen opened from its command, so this one opens on the next tick.
                    Minecraft.getInstance().schedule(() -> HudPanels.open(HudPanels.layoutScreen((Screen) null)));
                    return 1;
                }))
                .then(LiteralArgumentBuilder.<S>literal("crosshair")
                        .then(LiteralArgumentBuilder.<S>literal("on").executes(c -> crosshair(true)))
                        .then(LiteralArgumentBuilder.<S>literal("off").executes(c -> crosshair(false)))));
    }

    private static int crosshair(boolean on) {
        crosshair = on;
        VOICE.success(on ? "telrario_example.crosshair.on" : "telrario_example.crosshair.off").send();
        return 1;
    }
}
