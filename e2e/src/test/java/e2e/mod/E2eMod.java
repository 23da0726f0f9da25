/*
 * A client mod that the end-to-end tests put into the game folder. Its initialiser registers many
 * shared-library hooks and prints each event as an "[E2E] ..." line on standard output, where the
 * tests read it. The /e2e subcommands each exercise one more feature through run. Static flags
 * such as hide, pip and three carry a command's effect to the hooks that read them on later ticks
 * or frames. The panels command must run before busy or scale, since both index into the array it
 * fills.
 */
package e2e.mod;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.telrario.common.api.SoftApi;
import com.telrario.common.compat.Desktop;
import com.telrario.common.compat.InputCompat;
import com.telrario.common.compat.Keys;
import com.telrario.common.compat.McVersion;
import com.telrario.common.compat.Versioned;
import com.telrario.common.feedback.Help;
import com.telrario.common.feedback.Line;
import com.telrario.common.feedback.Voice;
import com.telrario.common.hooks.ClientHooks;
import com.telrario.common.hooks.CommandOutput;
import com.telrario.common.hooks.VanillaHud;
import com.telrario.common.platform.Platform;
import com.telrario.common.ui.ClearMark;
import com.telrario.common.ui.Draw;
import com.telrario.common.ui.Glyphs;
import com.telrario.common.ui.GuiSprites;
import com.telrario.common.ui.PictureInPicture;
import com.telrario.common.ui.ScrollList;
import com.telrario.common.ui.Screens;
import com.telrario.common.ui.SegmentButton;
import com.telrario.common.ui.Text;
import com.telrario.common.ui.hud.HudCorner;
import com.telrario.common.ui.hud.HudPanel;
import com.telrario.common.ui.hud.HudPanels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

/** A test mod (jarred into the game folder by the tests): reaches what the example does not and prints "[E2E] ...". */
public final class E2eMod {
    /**
     * Used as the mod id, as the Identifier namespace, and as the prefix of every panel id.
     */
    static final String ID = "e2e_mod";
    static final Voice VOICE = Voice.of(ID, "E2E", ChatFormatting.YELLOW);
    /**
     * Bound to J; the keys command reports whether it is registered, down, held and clicked.
     */
    static final KeyMapping KEY = new KeyMapping("key.e2e_mod.probe", Keys.KEY_J, KeyMapping.Category.MISC);
    /**
     * Flags flipped by commands: hide is read by the vanilla HUD hider, pip by layer, and three by
     * HELP's toggle.
     */
    static boolean hide, pip, three;
    /**
     * Null until /e2e panels runs; layer draws no panels while it is null.
     */
    static HudPanel[] panels;
    /**
     * Width and height for each panel, matched by the index panels gives it (a to e).
     */
    static final int[][] SIZES = {{50, 20}, {50, 20}, {120, 20}, {80, 10}, {400, 100}};
    /**
     * Two entries per page. "one" (taking <n>), "two" and the toggle "three" sit under alpha;
     * "four" sits under the folded beta topic.
     */
    static final Help HELP = Help.builder(VOICE, "e2eh").perPage(2)
            .topic("alpha").cmd("one", "<n>").run("two").toggle("three", () -> three)
            .topic("beta").folded().cmd("four").build();

    /**
     * Fabric's entry point; the NeoForge one below runs the same init.
     */
    public static final class Fabric implements net.fabricmc.api.ClientModInitializer {
        @Override
        public void onInitializeClient() {
            init();
        }
    }

    @Mod(value = ID, dist = Dist.CLIENT)
    public static final class NeoForge {
        public NeoForge() {
            init();
        }
    }

    /** Add-ons: Both is declared to the loader (Fabric entrypoint "e2e_addon", NeoForge {@link Mark}) and in the catalog. */
    public interface Addon {}

    /**
     * Kept at runtime so Both can be found by this annotation, whose class name plugins passes to
     * Platform.plugins.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Mark {}

    @Mark
    public static final class Both implements Addon {
        /**
         * Counts constructions; the plugins command prints it beside the list it received.
         */
        static int built;

        public Both() {
            built++;
        }
    }

    public static final class Listed implements Addon {}

    /** Listed in the catalog too, but fails to build; the catalog's last line names a class that is not there. */
    public static final class Broken implements Addon {
        public Broken() {
            // Throwing here lets the plugins output show how a catalog entry that cannot be built
            // is treated.
            throw new IllegalStateException("e2e: this add-on fails to build");
        }
    }

    /** The "optional mod's API" that SoftApi calls. */
    public static final class Api {
        public static int twice(int x) {
            return 2 * x;
        }

        /**
         * Always throws, so softApi can show a call whose target fails.
         */
        public static int boom() {
            throw new IllegalStateException("boom");
        }
    }

    /** What Versioned picks from by the game's version. */
    public static final class Impl262 {}

    public static final class Impl263 {}

    record Ping(String text) implements CustomPacketPayload {
        /**
         * Payload id e2e_mod:ping; the codec in init writes and reads the text as one UTF string.
         */
        static final Type<Ping> TYPE = new Type<>(id("ping"));

        @Override
        public Type<Ping> type() {
            return TYPE;
        }
    }

    /**
     * Two corners and a scale, handed to PictureInPicture.submit.
     */
    public record Pip(int x0, int y0, int x1, int y1, float scale) implements PictureInPictureRenderState {}

    static final class PipRenderer extends PictureInPictureRenderer<Pip> {
        @Override
        public Class<Pip> getRenderStateClass() {
            return Pip.class;
        }

        @Override
        protected void renderToTexture(Pip state, GuiGraphicsExtractor texture) {
            // Fills the whole texture opaque green (ARGB 0xFF00FF00) and prints its size, so tests
            // can check the pixels and the size the renderer got.
            texture.fill(0, 0, texture.guiWidth(), texture.guiHeight(), 0xFF00FF00);
            out("pip " + texture.guiWidth() + "x" + texture.guiHeight());
        }

        @Override
        protected String getTextureLabel() {
            return "e2e";
        }
    }

    /**
     * Every line the tests match on goes through here with the "[E2E] " prefix.
     */
    static void out(String line) {
        System.out.println("[E2E] " + line);
    }

    static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(ID, path);
    }

    /**
     * Run once by whichever entry point the loader builds; registers every hook whose events the
     * tests watch.
     */
    static void init() {
        ClientHooks.onStartTick(mc -> out("tick start"));
        ClientHooks.onTick(mc -> {
            out("tick end");
            try {
                // Prints the example mod's saved entry for its loader panel. A missing file or a
                // missing "panels" object throws and is swallowed, so nothing prints until the
                // file exists; a missing entry prints "hud null".
                out("hud " + JsonParser.parseString(Files.readString(Platform.configDir().resolve("telrario/hud.json")))
                        .getAsJsonObject().getAsJsonObject("panels").get("telrario_example:loader"));
            } catch (Exception noFileYet) {
                // nothing saved yet
            }
        });
        ClientHooks.onJoin(mc -> out("join"));
        ClientHooks.onLeave(mc -> out("leave"));
        ClientHooks.onChunkLoad((level, chunk) -> out("chunk " + chunk.x + " " + chunk.z));
        ClientHooks.onBlockEntityUnload((be, level) -> out("unload " + be.getBlockPos()));
        ClientHooks.onUseBlock((player, level, hand, hit) -> out("use block " + hit.getBlockPos() + " " + hand));
        ClientHooks.onUseEntity((player, level, hand, entity) -> out("use entity " + entity.getId() + " " + hand));
        ClientHooks.commands(E2eMod::commands);
        // Only this mod gets a config screen, so noconfig's lookup for absent_mod finds none.
        ClientHooks.configScreen(ID, parent -> new Screen(Component.literal("E2E config")) {});
        ClientHooks.keyMapping(KEY);
        ClientHooks.hudLayer(id("layer"), E2eMod::layer);
        // Hotbar and info bar are hidden while hide is true.
        ClientHooks.hideVanillaHud(() -> hide, VanillaHud.HOTBAR, VanillaHud.INFO_BAR);
        // Two lifts, 10 and 30, so the message from the bar command shows how several lifts
        // combine.
        ClientHooks.liftOverlayMessage(h -> 10);
        ClientHooks.liftOverlayMessage(h -> 30);
        // Encoder and decoder mirror each other: one UTF string each way.
        ClientHooks.clientboundPayload(Ping.TYPE, StreamCodec.<RegistryFriendlyByteBuf, Ping>of(
                (buf, p) -> buf.writeUtf(p.text()), buf -> new Ping(buf.readUtf())), p -> out("payload " + p.text()));
        ClientHooks.onResourceReload(id("reload"), () -> out("reload"));
        // Ties Pip states to PipRenderer, used by layer and the widgets screen through
        // PictureInPicture.submit.
        ClientHooks.pictureInPicture(Pip.class, PipRenderer::new);
    }

    static void layer(GuiGraphicsExtractor g, DeltaTracker delta) {
        // Submitted only after /e2e pip sets the flag, and on every frame after that.
        if (pip) PictureInPicture.submit(g, new Pip(380, 60, 400, 70, 1f));
        for (int i = 0; panels != null && i < panels.length; i++) {
            HudPanel p = panels[i];
            // A compact panel is drawn 30 wide; its height still comes from SIZES.
            int w = p.compact() ? 30 : SIZES[i][0];
            // A null frame means the panel is not drawn this time; try-with-resources skips close
            // for a null resource.
            try (HudPanel.Frame frame = p.place(g, w, SIZES[i][1])) {
                // Prints the panel's last rectangle, or "-" when it got no frame.
                out("panel " + p.id() + (frame == null ? " -" : " " + p.lastRect()));
                if (frame != null) Draw.hudFrame(g, 0, 0, w, SIZES[i][1]);
            }
        }
    }

    /**
     * Wraps a Runnable as a literal node whose command always returns 1.
     */
    private static <S> LiteralArgumentBuilder<S> run(String name, Runnable action) {
        return LiteralArgumentBuilder.<S>literal(name).executes(c -> {
            action.run();
            return 1;
        });
    }

    private static <S> void commands(CommandDispatcher<S> d, CommandBuildContext context, CommandOutput<S> output) {
        // Every subcommand except config goes through run, so each succeeds unless its action
        // throws.
        d.register(LiteralArgumentBuilder.<S>literal("e2e")
                .then(ClientHooks.configCommand(ID))
                .then(run("noconfig", () -> out("noconfig " + ClientHooks.openConfigScreen("absent_mod"))))
                .then(run("platform", E2eMod::platform))
                .then(run("plugins", () -> out("plugins " + Platform.plugins("e2e_addon", Addon.class, Mark.class.getName())
                        .stream().map(p -> p.modId() + ":" + p.instance().getClass().getSimpleName()).toList() + " built " + Both.built)))
                .then(run("softapi", E2eMod::softApi))
                .then(run("compat", E2eMod::compat))
                .then(run("keys", () -> out("keys registered=" + Arrays.asList(Minecraft.getInstance().options.keyMappings).contains(KEY)
                        + " down=" + KEY.isDown() + " held=" + InputCompat.isKeyDown(Keys.KEY_J) + " click=" + KEY.consumeClick())))
                .then(run("hide", () -> hide = !hide))
                .then(run("bar", () -> Minecraft.getInstance().gui.setOverlayMessage(
                        Component.literal("E2E overlay message, lifted by the largest lift"), false)))
                .then(run("pip", () -> pip = true))
                .then(run("say", E2eMod::say))
                .then(run("buttons", E2eMod::buttons))
                .then(run("widgets", () -> Minecraft.getInstance().schedule(() -> Screens.open(new Widgets()))))
                .then(run("panels", E2eMod::panels))
                .then(run("busy", () -> panels[3].busy()))
                .then(run("scale", () -> panels[0].setScale(1.5F))));
        // A second root whose help comes from HELP; its three on/off children set the flag HELP's
        // toggle reads.
        d.register(HELP.attach(LiteralArgumentBuilder.<S>literal("e2eh"))
                .then(LiteralArgumentBuilder.<S>literal("three").then(run("on", () -> three = true)).then(run("off", () -> three = false))));
    }

    static void platform() {
        // absent_mod is meant not to be loaded, giving the false case of isModLoaded.
        out("platform " + Platform.loader() + " " + Platform.loaderVersion() + " fabric=" + Platform.isFabric()
                + " neoforge=" + Platform.isNeoForge() + " absent=" + Platform.isModLoaded("absent_mod"));
        out("mods " + Platform.mods().stream().map(m -> m.id()).toList());
        // orElseThrow fails the command if this mod cannot find itself by its own id.
        out("mod " + Platform.mod(ID).orElseThrow() + " version " + Platform.modVersion(ID).orElseThrow());
        out("dirs " + Platform.gameDir() + " " + Platform.configDir());
    }

    static void softApi() {
        // Three handles: class and mod both present, class missing, and mod absent.
        SoftApi api = SoftApi.of(ID, Api.class.getName());
        SoftApi noClass = SoftApi.of(ID, "e2e.mod.Missing");
        SoftApi noMod = SoftApi.of("absent_mod", Api.class.getName());
        // Each call passes -1 ahead of its arguments. twice with 21 gives 42, and the gone, boom
        // and absent-mod calls show the other outcomes.
        out("softapi " + api.present() + " " + api.call(api.method("twice", int.class), -1, 21) + " "
                + api.call(api.method("gone"), -1) + " " + api.call(api.method("boom"), -1) + " "
                + noClass.installed() + " " + noClass.present() + " " + noMod.installed() + " "
                + noMod.call(noMod.method("twice", int.class), -1, 21));
    }

    static void compat() {
        Object impl;
        try {
            // The name carries no version; the printed simple name shows which of Impl262 or
            // Impl263 Versioned built.
            impl = Versioned.constructor("e2e.mod.E2eMod$Impl", Object.class).invoke();
        } catch (Throwable t) {
            // Any Throwable becomes the printed value, so the command still prints its line.
            impl = t;
        }
        out("compat " + McVersion.raw() + " " + McVersion.CODE + " " + McVersion.IS_26_3_PLUS + " " + Versioned.suffix()
                + " " + impl.getClass().getSimpleName() + " " + InputCompat.isKeyDown(Keys.KEY_J) + " " + Keys.KEY_DELETE
                + " " + Keys.numberRowSlot(Keys.KEY_5) + " " + Keys.isEnter(Keys.KEY_NUMPADENTER));
        Desktop.open(Platform.configDir());
    }

    static void say() {
        // The same key is sent with arguments 7, 8 and 9, so the chat, bar and toast copies can be
        // told apart.
        VOICE.info("e2e_mod.said", 7).send();
        // The error and success forms are only built, and their colour runs are printed instead of
        // sent.
        out("runs " + runs(VOICE.error("e2e_mod.said", 7).build()) + " | " + runs(VOICE.success("e2e_mod.said", 7).build()));
        VOICE.bar("e2e_mod.said", 8);
        VOICE.toast("e2e_mod.said", 9);
    }

    static void buttons() {
        // One line with each button kind; each prints a word when pressed, and the failing one
        // throws so the tests see how a throwing action is handled.
        Line line = VOICE.info("e2e_mod.buttons").button("e2e_mod.once", () -> out("once"))
                .repeatable("e2e_mod.again", null, () -> out("again")).danger("e2e_mod.danger", null, () -> out("danger"))
                .button("e2e_mod.fail", () -> {
                    throw new IllegalStateException("a failing button");
                }).command("e2e_mod.say", null, "/e2e say").suggest("e2e_mod.type", null, "/e2e ")
                .url("e2e_mod.site", "https://example.org/");
        // The runs come from the same line object that is sent next.
        out("runs " + runs(line.build()));
        line.send();
    }

    /** The text with its colour written in front of each change, e.g. "<ffff55>[E2E] <ff5555>Said". */
    static String runs(Component c) {
        StringBuilder sb = new StringBuilder();
        // A one-element array so the lambda can update it. -2 is no RGB value and is not null, so
        // the first non-empty piece always gets a tag.
        Integer[] last = {-2};
        c.visit(Style.EMPTY, (style, text) -> {
            Integer colour = style.getColor() == null ? null : style.getColor().value();
            // Empty pieces add no tag and leave last unchanged; a piece in the same colour as the
            // previous one joins it untagged.
            if (!text.isEmpty() && !Objects.equals(colour, last[0])) {
                // Integer.toHexString drops leading zeros, so 0x0000aa prints as "aa".
                sb.append('<').append(colour == null ? "none" : Integer.toHexString(colour)).append('>');
                last[0] = colour;
            }
            sb.append(text);
        });
        return sb.toString();
    }

    static void panels() {
        // Order matters: index i uses SIZES[i], and the busy and scale commands address d at 3 and
        // a at 0.
        panels = new HudPanel[] {panel("a", HudCorner.BOTTOM_RIGHT).offset(3, 2), panel("b", HudCorner.BOTTOM_RIGHT).order(1), panel("c", HudCorner.BOTTOM_LEFT),
                panel("d", HudCorner.TOP_RIGHT).compactLayout().busyAware(), panel("e", HudCorner.TOP_LEFT)};
    }

    static HudPanel panel(String name, HudCorner corner) {
        // Ids are prefixed with this mod's id, for example e2e_mod:a.
        return HudPanels.register(ID + ":" + name, Component.literal(name), corner);
    }

    /** A list, two segments and an edit box with a clear mark, beside the drawing kit; prints its state on each event. */
    static final class Widgets extends Screen {
        final ScrollList<String> list = new ScrollList<>(s -> s, null);
        /**
         * Items hidden through the list's eye toggle; state prints them.
         */
        final List<String> hidden = new ArrayList<>();
        String segment = "A";
        EditBox box;

        Widgets() {
            super(Component.literal("E2E widgets"));
            // An item counts as visible until it is added to hidden; the toggle only ever adds.
            list.eyeToggle(s -> !hidden.contains(s), s -> hidden.add(s));
            // Thirty items, "Item 0" to "Item 29".
            list.setItems(IntStream.range(0, 30).mapToObj(i -> "Item " + i).toList());
        }

        @Override
        protected void init() {
            // Set in init rather than the constructor, since a Screen runs init again on each
            // resize.
            list.setGeometry(10, 10, 100, 100, 10);
            addRenderableWidget(new SegmentButton(120, 10, 40, 16, Component.literal("A"), () -> segment.equals("A"), () -> segment = "A"));
            addRenderableWidget(new SegmentButton(162, 10, 40, 16, Component.literal("B"), () -> segment.equals("B"), () -> segment = "B"));
            // Replaced on each init; state and ClearMark read the field, so they see the current
            // box.
            box = addRenderableWidget(new EditBox(font, 120, 30, 100, 20, Component.literal("box")));
            // Reports whether Screens.current() already returns this screen while init runs.
            out("widgets open current=" + (Screens.current() == this));
        }

        void state(String event) {
            out("widgets " + event + " sel=" + list.selectedIndex() + " pos=" + list.scrollbar().position() + " hidden="
                    + hidden + " segment=" + segment + " box=" + box.getValue());
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent e, boolean doubled) {
            // The clear mark is checked first, so a click on it clears the box instead of reaching
            // the list or widgets.
            if (ClearMark.click(this, box, e.x(), e.y())) {
                state("clear");
                return true;
            }
            ScrollList.Hit hit = list.mouseClicked(e.x(), e.y());
            // Short-circuit: super gets the click only when the list missed. state logs in both
            // cases.
            boolean taken = hit != ScrollList.Hit.NONE || super.mouseClicked(e, doubled);
            state("click " + hit);
            return taken;
        }

        @Override
        public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) {
            // Only the list gets drags, and only their vertical position.
            boolean taken = list.mouseDragged(e.y());
            state("drag");
            return taken;
        }

        @Override
        public boolean mouseReleased(MouseButtonEvent e) {
            // The list ends its drag first; super sees the release only if the list did not take
            // it.
            return list.mouseReleased() || super.mouseReleased(e);
        }

        @Override
        public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
            // Only the vertical scroll amount is passed on.
            boolean taken = list.mouseScrolled(x, y, vertical);
            state("scroll");
            return taken;
        }

        @Override
        public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
            // Opaque black, so the pixels the tests read are not mixed with the world behind.
            g.fill(0, 0, width, height, 0xFF000000);
        }

        /** The drawing kit at fixed spots (the tests read their pixels), then the widgets. */
        @Override
        public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
            // Fixed positions: moving any call changes the pixels the tests check.
            list.render(g, font, mouseX, mouseY);
            Draw.card(g, 230, 10, 40, 20);
            Draw.plate(g, Glyphs.CROSS, 280, 10, 16, false, Draw.Plate.ON);
            Draw.bar(g, 300, 10, 50, 6, 0.5, 0xFFFF0000);
            // The sizes returned by keycap, heading, bigValue and paragraph are gathered and
            // printed in one kit line each frame.
            int keycap = Draw.keycap(g, font, "K", 360, 10, 12);
            Draw.hudFrame(g, 230, 40, 40, 20);
            Draw.outline(g, 280, 40, 20, 10, 0xFF00FFFF);
            Draw.panel(g, 310, 40, 30, 10);
            GuiSprites.blit(g, id("sprite"), 350, 40, 10, 10);
            // A second picture-in-picture area, separate from the one layer submits at 380,60.
            PictureInPicture.submit(g, new Pip(370, 40, 390, 50, 1f));
            int heading = Draw.heading(g, font, Component.literal("Head"), 230, 70, 100);
            Draw.emptyState(g, font, "H", null, 340, 60, 80);
            int big = Draw.bigValue(g, font, "Label", "42", 230, 90, 80);
            Text.centred(g, font, "H", 380, 150, 0xFFFFFF00);
            Text.right(g, font, "H", 420, 150, 0xFFFFFF00);
            int para = Text.paragraph(g, font, "one two three four", 230, 160, 60, 0xFFFFFFFF);
            out("kit keycap=" + keycap + " heading=" + heading + " big=" + big + " paragraph=" + para + " trim="
                    + Text.trim(font, "Hello world", 40) + " wrap=" + Text.wrap(font, "one two three four", 60));
            // Drawn after the kit and before super draws the widgets.
            ClearMark.draw(g, box, mouseX, mouseY);
            super.extractRenderState(g, mouseX, mouseY, delta);
        }
    }
}
