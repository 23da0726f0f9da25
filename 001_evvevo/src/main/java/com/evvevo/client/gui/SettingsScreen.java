/*
 * Builds a YACL settings screen in which every option reads and writes one shared Settings object,
 * the one `EvveVo.config().saved()` returns. YACL's save action and each preset button hand that
 * same object back through `replace`. A fresh Settings supplies each option's reset default, and
 * the matching Overrides check makes an option unavailable when its value was set at launch.
 * Preset buttons apply pending edits, change the shared object and then open a newly built screen
 * from `create`, so every control and label is read again. The helper factories share the
 * "evvevo.config.<key>" translation-key scheme for names, descriptions and enum labels.
 */
package com.evvevo.client.gui;

import com.evvevo.EvveVo;
import com.evvevo.client.EvveVoClient;
import com.evvevo.config.Overrides;
import com.evvevo.config.Settings;
import com.telrario.common.ui.Screens;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.LabelOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.DoubleFieldControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerFieldControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;
import dev.isxander.yacl3.api.utils.OptionUtils;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Builds the YACL settings screen. */
public final class SettingsScreen
{
    private SettingsScreen() {}

    /**
     * `parent` goes to `generateScreen` and to every rebuilt copy after a preset, so closing the
     * screen still returns to the same caller.
     */
    public static Screen create(final Screen parent)
    {
        // Every binding's getter and setter captures this one instance, and the save action and
        // preset buttons pass this same instance to `replace`.
        final Settings saved = EvveVo.config().saved();
        // This freshly constructed object is used only as the source of each option's reset
        // default and is never saved.
        final Settings defaults = new Settings();
        // Each `overridesX()` result is negated into `available(...)`, so a value forced at launch
        // is still shown but can't be edited.
        final Overrides launch = EvveVo.config().overrides();

        OptionGroup.Builder presets = OptionGroup.createBuilder()
            .name(Component.translatable("evvevo.config.presets"))
            .description(OptionDescription.of(Component.translatable("evvevo.config.presets.desc")));

        for (Settings.Preset preset : Settings.Preset.values())
        {
            // The button text compares the preset against the current saved settings through
            // `Preset.of` when the screen is built, so it only changes because the action rebuilds
            // the screen.
            presets.option(ButtonOption.createBuilder()
                .name(Component.translatable("evvevo.config.preset." + lower(preset)))
                .description(OptionDescription.of(
                    Component.translatable("evvevo.config.preset.desc", preset.scalePercent)))
                .text(Component.translatable(
                    Settings.Preset.of(EvveVo.config().saved()) == preset
                        ? "evvevo.config.preset.current"
                        : "evvevo.config.preset.use"))
                .action((screen, button) -> {
                    // Drafts aren't saved yet, and applying a preset reopens
                    // the screen — so bank everything already typed first, or
                    // it's lost and comes back as the old saved values.
                    OptionUtils.forEachOptions(screen.config, Option::applyValue);
                    // The preset is applied after the drafts have been banked, so its fields win
                    // over any typed value that conflicts with them.
                    preset.applyTo(saved);
                    // The changed object goes back to the config holder the same way the save
                    // action sends it.
                    EvveVo.config().replace(saved);
                    // A new screen from `create` reads the saved values again, so the controls and
                    // the "current" label show the preset.
                    Screens.open(create(parent));
                })
                .build());
        }

        OptionGroup.Builder size = OptionGroup.createBuilder()
            .name(Component.translatable("evvevo.config.size"));
        size.option(enumOpt("mode", defaults.mode, () -> saved.mode, v -> saved.mode = v,
                Settings.Mode.class, !launch.overridesMode()));
        // The value is stored in pixels but edited in millions: the getter divides by 1e6 and the
        // setter multiplies and rounds. For example, typing 2.07 stores 2,070,000, and the bounds
        // are converted the same way.
        size.option(doubleOpt("auto", defaults.autoPixels / 1e6, () -> saved.autoPixels / 1e6,
                v -> saved.autoPixels = Math.round(v * 1e6),
                Settings.PIXELS_MIN / 1e6, Settings.PIXELS_MAX / 1e6,
                !launch.overridesAuto()));
        size.option(scaleOpt(defaults, saved, !launch.overridesScale()));
        // Width and height share one override check, so both are locked or both are open.
        size.option(fixedOpt("fixed_width", defaults.fixedWidth, () -> saved.fixedWidth,
                v -> saved.fixedWidth = v, !launch.overridesFixed()));
        size.option(fixedOpt("fixed_height", defaults.fixedHeight, () -> saved.fixedHeight,
                v -> saved.fixedHeight = v, !launch.overridesFixed()));
        // Uses the same million-pixel conversion as `auto`; shown at two decimals, a stored
        // 3,686,400 displays as 3.69 while the stored value stays exact.
        size.option(doubleOpt("pixels", defaults.targetPixels / 1e6, () -> saved.targetPixels / 1e6,
                v -> saved.targetPixels = Math.round(v * 1e6),
                Settings.PIXELS_MIN / 1e6, Settings.PIXELS_MAX / 1e6,
                !launch.overridesPixels()));

        OptionGroup.Builder look = OptionGroup.createBuilder()
            .name(Component.translatable("evvevo.config.look"));
        look.option(enumOpt("filter", defaults.filter, () -> saved.filter, v -> saved.filter = v,
                Settings.Filter.class, !launch.overridesFilter()));

        OptionGroup.Builder window = OptionGroup.createBuilder()
            .name(Component.translatable("evvevo.config.window"));
        window.option(Option.<Boolean>createBuilder()
            .name(Component.translatable("evvevo.config.window_low"))
            .description(OptionDescription.of(Component.translatable("evvevo.config.window_low.desc")))
            .binding(defaults.lowResWindow, () -> saved.lowResWindow, v -> saved.lowResWindow = v)
            .available(!launch.overridesWindow())
            .controller(TickBoxControllerBuilder::create)
            .build());

        // The "now" label gets `EvveVoClient.effective()` as its argument once per build, so it is
        // refreshed only when the screen is rebuilt.
        ConfigCategory.Builder main = ConfigCategory.createBuilder()
            .name(Component.translatable("evvevo.config.category.general"))
            .option(LabelOption.create(Component.translatable("evvevo.config.now",
                EvveVoClient.effective())));
        // The launch label appears only when some override is active, and it lists
        // `launch.applied()` joined by ", ".
        if (launch.any())
            main.option(LabelOption.create(Component.translatable("evvevo.config.launch",
                String.join(", ", launch.applied()))));
        main.option(Option.<Boolean>createBuilder()
            .name(Component.translatable("evvevo.config.enabled"))
            .description(OptionDescription.of(Component.translatable("evvevo.config.enabled.desc")))
            .binding(defaults.enabled, () -> saved.enabled, v -> saved.enabled = v)
            .available(!launch.overridesEnabled())
            .controller(TickBoxControllerBuilder::create)
            .build());
        // The order of these calls sets the order in which the groups appear on screen.
        main.group(presets.build()).group(size.build()).group(look.build()).group(window.build());

        return YetAnotherConfigLib.createBuilder()
            .title(Component.translatable("evvevo.config.title"))
            .category(main.build())
            .save(() -> EvveVo.config().replace(saved))
            .build()
            .generateScreen(parent);
    }

    /**
     * The name and description keys come from `key`. `type` lets the controller list the enum's
     * constants.
     */
    private static <E extends Enum<E>> Option<E> enumOpt(
        String key, E def, Supplier<E> get,
        Consumer<E> set, Class<E> type, boolean available)
    {
        // Each value's label key is "evvevo.config.<key>.<lowercase constant name>", so
        // renaming a constant needs a new translation.
        return Option.<E>createBuilder()
            .name(Component.translatable("evvevo.config." + key))
            .description(OptionDescription.of(Component.translatable("evvevo.config." + key + ".desc")))
            .binding(def, get, set)
            .available(available)
            .controller(opt -> EnumControllerBuilder.create(opt)
                .enumClass(type)
                .formatValue(value -> Component.translatable("evvevo.config." + key + "." + lower(value))))
            .build();
    }

    /**
     * The field clamps input to [min, max], given in millions. Every option built here shows its
     * value through the "evvevo.config.pixels.value" key whatever `key` is, and the value is
     * formatted with Locale.ROOT so the decimal separator is always a point.
     */
    private static Option<Double> doubleOpt(
        String key, double def, Supplier<Double> get, Consumer<Double> set,
        double min, double max, boolean available)
    {
        return Option.<Double>createBuilder()
            .name(Component.translatable("evvevo.config." + key))
            .description(OptionDescription.of(Component.translatable("evvevo.config." + key + ".desc")))
            .binding(def, get, set)
            .available(available)
            .controller(opt -> DoubleFieldControllerBuilder.create(opt)
                .range(min, max)
                .formatValue(value -> Component.translatable("evvevo.config.pixels.value",
                    String.format(Locale.ROOT, "%.2f", value))))
            .build();
    }

    /**
     * The slider moves in whole-percent steps between SCALE_MIN and SCALE_MAX and shows a literal
     * "N%" label that isn't translated.
     */
    private static Option<Integer> scaleOpt(Settings defaults, Settings saved, boolean available)
    {
        return Option.<Integer>createBuilder()
            .name(Component.translatable("evvevo.config.scale"))
            .description(OptionDescription.of(Component.translatable("evvevo.config.scale.desc")))
            .binding(defaults.scalePercent, () -> saved.scalePercent, v -> saved.scalePercent = v)
            .available(available)
            .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                .range(Settings.SCALE_MIN, Settings.SCALE_MAX)
                .step(1)
                .formatValue(value -> Component.literal(value + "%")))
            .build();
    }

    /**
     * Only the name key varies with `key`; both fixed fields share the "evvevo.config.fixed.desc"
     * description and the FIXED_MIN to FIXED_MAX range.
     */
    private static Option<Integer> fixedOpt(
        String key, int def, Supplier<Integer> get, Consumer<Integer> set, boolean available)
    {
        return Option.<Integer>createBuilder()
            .name(Component.translatable("evvevo.config." + key))
            .description(OptionDescription.of(Component.translatable("evvevo.config.fixed.desc")))
            .binding(def, get, set)
            .available(available)
            .controller(opt -> IntegerFieldControllerBuilder.create(opt)
                .range(Settings.FIXED_MIN, Settings.FIXED_MAX))
            .build();
    }

    /**
     * Locale.ROOT keeps the lower-casing the same on every system locale, so the built keys match
     * the translation entries.
     */
    private static String lower(final Enum<?> value)
    {
        return value.name().toLowerCase(Locale.ROOT);
    }
}
