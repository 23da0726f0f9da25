/*
 * Builds a paged, clickable help browser for a mod command and hooks it into a Brigadier tree. A
 * Builder collects topics in order, each owning the commands added after it, and build freezes
 * them into immutable lists. The registered executors call overview, show or topic, which send a
 * header, rows and a footer through the Voice. Every visible text is a translation key built by
 * HelpKeys. With exactly one topic the index is skipped and that topic is shown directly.
 */
package com.telrario.common.feedback;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

/** A fluent {@code /<mod> help} browser: topics -> commands (with fold), toggles, pagination, every text via translation keys. */
public final class Help {

    /**
     * Counts topics on an index page and commands on a topic page.
     */
    public static final int DEFAULT_PER_PAGE = 8;

    /**
     * Chooses how a row renders: TYPE only suggests text, TOGGLE adds on/off state and a flip
     * button, RUN adds a run button.
     */
    private enum Kind { TYPE, TOGGLE, RUN }

    /**
     * state is non-null only for TOGGLE, and row reads it only for that kind.
     */
    private record Cmd(String topic, String root, String name, String args, Kind kind, BooleanSupplier state) {
        /**
         * Root "tr" and name "zone list" give "/tr zone list"; an empty root gives "/zone list".
         */
        String full() { return root.isEmpty() ? "/" + name : "/" + root + " " + name; }
        /**
         * Toggles hide "[on|off]" from the row label, but it still appears in the hover and the
         * typed text.
         */
        String shownArgs() { return kind == Kind.TOGGLE ? "" : args; }
    }

    private record Topic(String id, String root, boolean folded, List<Cmd> cmds) {}

    private final Voice voice;
    private final String root;
    /**
     * The main command, used for every index and paging link; a topic's own root only affects its
     * header and its commands.
     */
    private final List<Topic> topics;
    private final int perPage;

    private Help(Voice voice, String root, List<Topic> topics, int perPage) {
        this.voice = voice;
        this.root = root;
        this.topics = topics;
        this.perPage = perPage;
    }

    public static Builder builder(Voice voice, String root) {
        return new Builder(voice, root);
    }

    /**
     * A topic stays open until the next topic() or build() closes it.
     */
    public static final class Builder {
        private final Voice voice;
        private final String root;
        private final List<Topic> topics = new ArrayList<>();
        private String topicId, topicRoot;
        private boolean folded;
        /**
         * Null until the first topic(), which add uses to reject commands added before any topic.
         */
        private List<Cmd> cmds;
        private int perPage = DEFAULT_PER_PAGE;

        private Builder(Voice voice, String root) {
            this.voice = voice;
            this.root = root;
        }

        /** Start a topic; commands added after this belong to it. Its id names its translation keys. */
        public Builder topic(String id) {
            // Commits the previous topic before its fields are reset.
            close();
            topicId = id;
            // Resets to the main root for each topic, so root() and folded() take effect only when
            // called after topic(...).
            topicRoot = root;
            folded = false;
            cmds = new ArrayList<>();
            return this;
        }

        /** Overrides the prefix for this topic's commands, for topics living under a different command. */
        public Builder root(String root) {
            topicRoot = root;
            return this;
        }

        /** The topic shows its {@code <topic>.blurb} on the index instead of its commands. */
        public Builder folded() {
            folded = true;
            return this;
        }

        /** A type-in-chat command. */
        public Builder cmd(String name) {
            return cmd(name, "");
        }

        public Builder cmd(String name, String args) {
            return add(name, args, Kind.TYPE, null);
        }

        /** An action with no real state: a [Run] button that performs it. */
        public Builder run(String name) {
            return add(name, "", Kind.RUN, null);
        }

        /** A command that flips between two states: shows on/off and a button that turns it off or on. */
        public Builder toggle(String name, BooleanSupplier on) {
            return add(name, "[on|off]", Kind.TOGGLE, on);
        }

        public Builder perPage(int lines) {
            // Zero or negative sizes become 1.
            this.perPage = Math.max(1, lines);
            return this;
        }

        public Help build() {
            // Commits the last open topic; topics with no commands are still kept.
            close();
            return new Help(voice, root, List.copyOf(topics), perPage);
        }

        private Builder add(String name, String args, Kind kind, BooleanSupplier state) {
            if (cmds == null) throw new IllegalStateException("Help: call topic(...) before adding commands");
            cmds.add(new Cmd(topicId, topicRoot, name, args, kind, state));
            return this;
        }

        private void close() {
            // Snapshots the commands; clearing topicId stops a second close from adding the topic
            // again.
            if (topicId != null) topics.add(new Topic(topicId, topicRoot, folded, List.copyOf(cmds)));
            topicId = null;
        }
    }

    /** Makes the node itself show the overview and adds the {@code help <topic> [page]} branch under it. */
    public <S> LiteralArgumentBuilder<S> attach(LiteralArgumentBuilder<S> node) {
        return node.executes(c -> overview(1)).then(helpCommand());
    }

    /** The {@code help} branch alone. */
    public <S> LiteralArgumentBuilder<S> helpCommand() {
        // "help" shows index page 1, "help <topic>" shows page 1 and "help <topic> <page>" passes
        // the page. A numeric word is routed by show to the index.
        return LiteralArgumentBuilder.<S>literal("help")
                .executes(c -> overview(1))
                .then(RequiredArgumentBuilder.<S, String>argument("topic", StringArgumentType.word())
                        .suggests((c, b) -> {
                            // Matches stored ids against the lowercased typed prefix.
                            for (String t : topicIds()) if (t.startsWith(b.getRemainingLowerCase())) b.suggest(t);
                            return b.buildFuture();
                        })
                        .executes(c -> show(StringArgumentType.getString(c, "topic"), 1))
                        .then(RequiredArgumentBuilder.<S, Integer>argument("page", IntegerArgumentType.integer(1))
                                .executes(c -> show(StringArgumentType.getString(c, "topic"),
                                        IntegerArgumentType.getInteger(c, "page")))));
    }

    public List<String> topicIds() {
        return topics.stream().map(Topic::id).toList();
    }

    /** Routes a {@code help} argument: a number pages the index, anything else is a topic name. */
    public int show(String topicOrPage, int page) {
        String id = topicOrPage.toLowerCase(Locale.ROOT);
        // The empty check is needed because allMatch is true on an empty stream. "help 2" opens
        // index page 2, and any page argument after it is ignored.
        if (id.chars().allMatch(Character::isDigit) && !id.isEmpty()) return overview(Integer.parseInt(id));
        return topic(id, page);
    }

    /** The index: one line per topic. With a single topic there is no index, so this shows that topic. */
    public int overview(int page) {
        // The page then counts that topic's commands. With zero topics the code falls through to a
        // header and footer with no rows.
        if (topics.size() == 1) return topic(topics.getFirst().id(), page);

        Paging p = Paging.of(topics.size(), perPage, page);
        voice.chat(header(null, "/" + root));
        for (Topic t : topics.subList(p.from(), p.to())) {
            MutableComponent line = Component.literal(" ").append(topicLink(t))
                    .append(Component.literal(":").withStyle(Palette.FAINT));
            // A folded topic shows its blurb key in place of its command links.
            if (t.folded()) {
                line.append(Component.literal(" "))
                        .append(Component.translatable(HelpKeys.topicBlurb(voice.modId(), t.id())).withStyle(ChatFormatting.GRAY));
            } else {
                // Index links show only the command name, without arguments.
                for (Cmd c : t.cmds()) line.append(Component.literal(" ")).append(cmdLink(c, false));
            }
            voice.chat(line);
        }
        MutableComponent footer = Component.literal(" ")
                .append(Component.translatable("telrario_feedback.help.hint")
                        .withStyle(Palette.FAINT, ChatFormatting.ITALIC));
        // These links run "/root help N", which show routes to the index as a number.
        if (!p.single()) footer.append(Component.literal("  ")).append(pager(p, "/" + root + " help "));
        voice.chat(footer);
        return 1;
    }

    /** One topic with a footer back to the index. */
    public int topic(String id, int page) {
        Topic t = find(id);
        if (t == null) {
            // Lists every known id and returns 0 so Brigadier treats the run as failed.
            voice.error("telrario_feedback.help.unknown", id, String.join(", ", topicIds())).send();
            return 0;
        }
        // Paging clamps the page, so a page past the end shows the last page.
        Paging p = Paging.of(t.cmds().size(), perPage, page);
        voice.chat(header(Component.translatable(HelpKeys.topic(voice.modId(), t.id())),
                t.root().isEmpty() ? null : "/" + t.root()));
        for (Cmd c : t.cmds().subList(p.from(), p.to())) voice.chat(row(c));

        // No back-to-index link here, because the index would show this same topic.
        if (topics.size() == 1) {
            // Pager links go through the main root's help branch, for example "/tr help zones 2".
            if (!p.single()) voice.chat(Component.literal(" ").append(pager(p, "/" + root + " help " + t.id() + " ")));
            return 1;
        }
        MutableComponent footer = Component.literal(" ")
                .append(Component.translatable("telrario_feedback.help.all")
                        .withStyle(s -> s.withColor(Palette.LINK)
                                .withClickEvent(new ClickEvent.RunCommand("/" + root + " help"))
                                .withHoverEvent(new HoverEvent.ShowText(
                                        Component.translatable("telrario_feedback.help.all.hover")))));
        if (!p.single()) footer.append(Component.literal("  "))
                .append(pager(p, "/" + root + " help " + t.id() + " "));
        voice.chat(footer);
        return 1;
    }

    /**
     * Exact, case-sensitive match; with duplicate ids the first wins.
     */
    private Topic find(String id) {
        for (Topic t : topics) if (t.id().equals(id)) return t;
        return null;
    }

    // --- rendering ---

    private Component header(Component subtitle, String command) {
        // Layout is rule, bold accent name, optional " · subtitle", optional command, rule.
        MutableComponent line = Component.empty().append(rule()).append(Component.literal(" "))
                .append(Component.literal(voice.name()).withStyle(voice.accent(), ChatFormatting.BOLD));
        if (subtitle != null) {
            // Copied so the white styling leaves the caller's component unchanged.
            line.append(Component.literal(" \u00b7 ").withStyle(Palette.FAINT))
                    .append(subtitle.copy().withStyle(ChatFormatting.WHITE));
        }
        if (command != null) line.append(Component.literal("  " + command).withStyle(Palette.COMMAND));
        return line.append(Component.literal(" ")).append(rule());
    }

    private static MutableComponent rule() {
        // Ten struck-through spaces draw a horizontal line.
        return Component.literal("          ").withStyle(Palette.FAINT, ChatFormatting.STRIKETHROUGH);
    }

    private static Component pager(Paging p, String command) {
        MutableComponent prev = Component.translatable("telrario_feedback.help.prev");
        MutableComponent next = Component.translatable("telrario_feedback.help.next");
        Component count = Component.literal("  " + p.page() + "/" + p.pages() + "  ").withStyle(Palette.FAINT);
        return Component.empty()
                .append(p.hasPrev() ? pageLink(prev, command + (p.page() - 1), p.page() - 1)
                        : prev.withStyle(Palette.FAINT))
                .append(count)
                .append(p.hasNext() ? pageLink(next, command + (p.page() + 1), p.page() + 1)
                        : next.withStyle(Palette.FAINT));
    }

    private static Component pageLink(MutableComponent label, String command, int page) {
        return label.withStyle(s -> s.withColor(Palette.LINK)
                .withClickEvent(new ClickEvent.RunCommand(command))
                .withHoverEvent(new HoverEvent.ShowText(
                        Component.translatable("telrario_feedback.help.page", page))));
    }

    private Component row(Cmd c) {
        MutableComponent line = Component.literal(" ").append(cmdLink(c, true));
        if (c.kind() == Kind.TOGGLE) {
            // Read when the row is rendered, so a printed row keeps that state even if it later
            // changes.
            boolean on = c.state().getAsBoolean();
            line.append(Component.literal(" "))
                    .append(on ? Component.translatable("telrario_feedback.help.on").withStyle(ChatFormatting.GREEN)
                            : Component.translatable("telrario_feedback.help.off").withStyle(Palette.FAINT))
                    .append(Component.literal(" "))
                    .append(runButton(on ? "telrario_feedback.help.turn_off" : "telrario_feedback.help.turn_on",
                            c.full() + (on ? " off" : " on"), on ? Palette.DANGER : Palette.BUTTON));
        } else if (c.kind() == Kind.RUN) {
            // Runs the bare command with no arguments.
            line.append(Component.literal(" "))
                    .append(runButton("telrario_feedback.help.run", c.full(), Palette.BUTTON));
        }
        return line.append(Component.literal(" \u2013 ").withStyle(Palette.FAINT))
                .append(Component.translatable(HelpKeys.command(voice.modId(), c.topic(), c.name())).withStyle(ChatFormatting.GRAY));
    }

    private static Component runButton(String labelKey, String command, ChatFormatting colour) {
        // No extra hover line; the tooltip names the command that will run.
        return Line.button(Component.translatable(labelKey),
                Component.translatable("telrario_feedback.help.run.hover", command),
                colour, new ClickEvent.RunCommand(command), null);
    }

    private Component cmdLink(Cmd c, boolean full) {
        MutableComponent hover = Component.literal(c.full()).withStyle(Palette.COMMAND);
        if (!c.args().isEmpty()) hover.append(Component.literal(" " + c.args()).withStyle(Palette.ARGS));
        hover.append(Component.literal("\n"))
                .append(Component.translatable(HelpKeys.command(voice.modId(), c.topic(), c.name())).withStyle(ChatFormatting.WHITE));
        String detail = HelpKeys.detail(voice.modId(), c.topic(), c.name());
        // Adds the detail line only when the language has that key, so a missing key never shows
        // as raw text.
        if (Language.getInstance().has(detail)) {
            hover.append(Component.literal("\n")).append(Component.translatable(detail).withStyle(ChatFormatting.GRAY));
        }
        hover.append(Component.literal("\n"))
                .append(Component.translatable("telrario_feedback.help.click_to_type").withStyle(Palette.FAINT));

        // A trailing space after the command lets the player type arguments straight away.
        String typed = c.args().isEmpty() ? c.full() : c.full() + " ";
        MutableComponent label = Component.empty();
        // Full rows add the visible arguments after the name; index links pass false and show the
        // name only.
        if (full) {
            label.append(Component.literal(c.name()).withStyle(Palette.COMMAND));
            if (!c.shownArgs().isEmpty()) label.append(Component.literal(" " + c.shownArgs()).withStyle(Palette.ARGS));
        } else {
            label.append(Component.literal(c.name()).withStyle(Palette.COMMAND));
        }
        // Clicking fills the chat box instead of running the command.
        return label.withStyle(s -> s.withClickEvent(new ClickEvent.SuggestCommand(typed))
                .withHoverEvent(new HoverEvent.ShowText(hover)));
    }

    private Component topicLink(Topic t) {
        Component title = Component.translatable(HelpKeys.topic(voice.modId(), t.id()));
        // Styles a copy so the title passed into the hover text keeps no link styling.
        return title.copy().withStyle(s -> s.withColor(Palette.LINK)
                .withClickEvent(new ClickEvent.RunCommand("/" + root + " help " + t.id()))
                .withHoverEvent(new HoverEvent.ShowText(
                        Component.translatable("telrario_feedback.help.open_topic", title))));
    }
}
