/*
 * Tests Help, the paged help builder: an index of topics shown perPage at a time, topic pages of
 * clickable command rows, and the help branch it attaches to a Brigadier literal. A bare Minecraft
 * client with a player is created once so Help's lines land in its chat. chat captures the lines a
 * call adds, as text with their click actions in braces, and the assertions search those for run
 * and suggest commands.
 */
package com.telrario.common.feedback;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HelpTest {

    static final Voice VOICE = Voice.of("mymod", "My Mod", ChatFormatting.GOLD);

    /**
     * Read by the glow toggle each time a page is drawn, so changing it changes whether the row
     * offers on or off.
     */
    boolean glow = true;

    /** Index pages of two topics; topic pages of two commands. */
    final Help help = Help.builder(VOICE, "mod").perPage(2)
            .topic("world").cmd("pos set", "<x> <y>").run("spawn").toggle("glow", () -> glow)
            .topic("tools").root("tool").cmd("list")
            .topic("secrets").folded().cmd("hidden")
            .build();

    /** A client on this thread with a player, so chat lines land in its chat. */
    @BeforeAll
    static void game() {
        // Returns early when a client exists, so HelpTest and ActionsTest can both call it in
        // either order.
        if (Minecraft.getInstance() != null) return;
        Gui.output = line -> {};
        Minecraft mc = new Minecraft(new GameConfig(Path.of("."), 854, 480, 1));
        mc.player = new LocalPlayer(mc, null, 1);
    }

    /** The chat lines {@code shows} adds, as text with their click commands. */
    static List<String> chat(Runnable shows) {
        // messages.size() is read again after shows runs, so this relies on getMessages returning
        // the same live list; subList from the old size then holds just the new lines.
        List<?> messages = Minecraft.getInstance().gui.getChat().getMessages();
        int before = messages.size();
        shows.run();
        return Minecraft.getInstance().gui.getChat().getMessages().subList(before, messages.size())
                .stream().map(ChatComponent::describe).toList();
    }

    static String all(List<String> lines) {
        return String.join("\n", lines);
    }

    @Test
    void aNumberPagesTheIndexAndAnythingElseNamesATopic() {
        // A number picks an index page: page 2 holds only secrets plus a link back to page 1,
        // since world is on page 1.
        String page2 = all(chat(() -> assertEquals(1, help.show("2", 1))));
        assertTrue(page2.contains("{run /mod help secrets}"), page2);
        assertFalse(page2.contains("/mod help world}"), page2);
        assertTrue(page2.contains("{run /mod help 1}"), page2);

        // Any other argument is a topic id, matched regardless of case; page 2 of world holds the
        // glow toggle, a link back to page 1 and a link to the full index.
        String world = all(chat(() -> assertEquals(1, help.show("WORLD", 2))));
        assertTrue(world.contains("{run /mod glow off}"), world);
        assertTrue(world.contains("{run /mod help world 1}"), world);
        assertTrue(world.contains("{run /mod help}"), world);

        // An unknown topic returns 0 and prints one error naming the topic ids in declared order;
        // an empty argument also returns 0.
        List<String> unknown = chat(() -> assertEquals(0, help.show("nope", 1)));
        assertEquals(List.of(ChatComponent.describe(VOICE.error("telrario_feedback.help.unknown",
                "nope", "world, tools, secrets").build())), unknown);
        assertEquals(0, help.show("", 1));
    }

    @Test
    void topicRowsTypeCommandsRunActionsAndFlipToggles() {
        String world = all(chat(() -> help.topic("world", 1)));
        // A cmd row shows its arguments and suggests the command with a trailing space for typing
        // them, while a run row executes at once.
        assertTrue(world.contains("pos set <x> <y> {suggest /mod pos set }"), world);
        assertTrue(world.contains("{run /mod spawn}"), world);
        assertTrue(world.contains("{run /mod help world 2}"), world);
        glow = false;
        // With glow false the toggle offers on instead of off; the tools topic's root makes its
        // rows suggest /tool rather than /mod.
        assertTrue(all(chat(() -> help.topic("world", 2))).contains("{run /mod glow on}"));
        assertTrue(all(chat(() -> help.topic("tools", 1))).contains("{suggest /tool list}"));
    }

    @Test
    void theIndexListsCommandNamesExceptForFoldedTopics() {
        List<String> index = chat(() -> help.overview(1));
        String world = index.stream().filter(l -> l.contains("{run /mod help world}")).findFirst().orElseThrow();
        // The index row for world suggests pos set but leaves out its <x> <y> arguments.
        assertTrue(world.contains("pos set {suggest /mod pos set }"), world);
        assertFalse(world.contains("<x>"), world);
        String secrets = all(chat(() -> help.overview(2)));
        // The folded secrets topic is listed without its hidden command.
        assertFalse(secrets.contains("hidden"), secrets);
    }

    @Test
    void aLoneTopicIsItsOwnIndexWithoutAnAllTopicsLink() {
        // With one topic the index is that topic's pages: overview(2) shows only b, links back to
        // help only 1, and has no all-topics link.
        Help one = Help.builder(VOICE, "mod").perPage(1).topic("only").cmd("a").cmd("b").build();
        String page2 = all(chat(() -> one.overview(2)));
        assertTrue(page2.contains("{suggest /mod b}"), page2);
        assertFalse(page2.contains("{suggest /mod a}"), page2);
        assertTrue(page2.contains("{run /mod help only 1}"), page2);
        assertFalse(page2.contains("{run /mod help}"), page2);
    }

    @Test
    void commandsNeedATopicAndEmptyTopicsAreListed() {
        // cmd before any topic throws, and a topic with no commands is still kept in topicIds.
        assertThrows(IllegalStateException.class, () -> Help.builder(VOICE, "mod").cmd("a"));
        Help h = Help.builder(VOICE, "mod").topic("empty").topic("full").cmd("a").build();
        assertEquals(List.of("empty", "full"), h.topicIds());
    }

    @Test
    void theHelpBranchRoutesPagesAndTopics() throws Exception {
        CommandDispatcher<Object> dispatcher = new CommandDispatcher<>();
        // attach adds the help routes under mod: bare mod shows the index, help 2 pages it, and
        // help world 2 opens a topic page.
        dispatcher.register(help.attach(LiteralArgumentBuilder.literal("mod")));
        assertTrue(all(chat(() -> run(dispatcher, "mod"))).contains("{run /mod help world}"));
        assertTrue(all(chat(() -> run(dispatcher, "mod help 2"))).contains("{run /mod help secrets}"));
        assertTrue(all(chat(() -> run(dispatcher, "mod help world 2"))).contains("{run /mod glow off}"));
    }

    /**
     * Requires the command to return 1 and turns any exception into a test failure.
     */
    static void run(CommandDispatcher<Object> dispatcher, String line) {
        try {
            assertEquals(1, dispatcher.execute(line, new Object()));
        } catch (Exception e) {
            fail(e);
        }
    }
}
