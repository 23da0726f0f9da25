/*
 * Tests Actions, the registry behind clickable chat buttons: add returns a /telrario-click command
 * carrying a numeric id, and click runs the stored action, returning 1 when it ran or 0 with used,
 * failed or expired on the action bar. A client is set up once through HelpTest.game so the bar
 * can be read. Each test starts with FeedbackClient.onDisconnect, which forgets every id, so tests
 * don't see each other's buttons.
 */
package com.telrario.common.feedback;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ActionsTest {

    final AtomicInteger runs = new AtomicInteger();

    @BeforeAll
    static void game() {
        HelpTest.game();
    }

    @BeforeEach
    void freshSession() {
        FeedbackClient.onDisconnect();
    }

    /**
     * Checks the command prefix, then takes the id as the last space-separated word.
     */
    static int id(String command) {
        assertTrue(command.startsWith("/telrario-click "), command);
        return Integer.parseInt(command.substring(command.lastIndexOf(' ') + 1));
    }

    /** Asserts the action bar shows this feedback key's text. */
    static void barSays(String key) {
        assertEquals(Component.translatable("telrario_feedback.click." + key).getString(),
                Minecraft.getInstance().gui.getOverlayMessage().getString());
    }

    @Test
    void aRunOnceButtonFiresOnceThenSaysUsed() {
        // true marks the button run-once: the second click returns 0, runs stays 1 and the bar
        // says used.
        int id = id(Actions.add(runs::incrementAndGet, true));
        assertEquals(1, Actions.click(id));
        assertEquals(0, Actions.click(id));
        assertEquals(1, runs.get());
        barSays("used");
    }

    @Test
    void aRepeatableButtonFiresEachTime() {
        int id = id(Actions.add(runs::incrementAndGet, false));
        assertEquals(1, Actions.click(id));
        assertEquals(1, Actions.click(id));
        assertEquals(2, runs.get());
    }

    @Test
    void aFailingActionSaysSoAndARepeatableOneStaysArmed() {
        // The action counts and then throws, so each click runs it, returns 0 and shows failed;
        // being repeatable it stays armed, and runs reaches 2.
        int id = id(Actions.add(() -> {
            runs.incrementAndGet();
            throw new IllegalStateException("boom");
        }, false));
        assertEquals(0, Actions.click(id));
        barSays("failed");
        assertEquals(0, Actions.click(id));
        assertEquals(2, runs.get());
    }

    @Test
    void disconnectingForgetsEveryIdAndNoIdIsHandedOutTwice() {
        int used = id(Actions.add(runs::incrementAndGet, true));
        int live = id(Actions.add(runs::incrementAndGet, false));
        Actions.click(used);
        // Disconnect drops both ids, so either click gives 0 and expired, yet a later add still
        // gets an id above live: the counter is not reset.
        FeedbackClient.onDisconnect();
        assertEquals(0, Actions.click(used));
        barSays("expired");
        assertEquals(0, Actions.click(live));
        assertEquals(1, runs.get());
        assertTrue(id(Actions.add(runs::incrementAndGet, false)) > live);
    }

    @Test
    void theOldestButtonsExpirePastTheCap() {
        int first = id(Actions.add(runs::incrementAndGet, false));
        int second = id(Actions.add(runs::incrementAndGet, false));
        // 255 more buttons make 257 in all; first expires while second still fires, so with
        // oldest-first expiry the cap is 256.
        for (int i = 0; i < 255; i++) Actions.add(() -> {}, false);
        assertEquals(0, Actions.click(first));
        barSays("expired");
        assertEquals(1, Actions.click(second));
    }

    @Test
    void theClickCommandTakesOnlyPositiveIds() throws Exception {
        CommandDispatcher<Object> dispatcher = new CommandDispatcher<>();
        FeedbackClient.registerCommands(dispatcher);
        int id = id(Actions.add(runs::incrementAndGet, true));
        // Through the dispatcher the button runs and returns 1, while id 0 is refused as a syntax
        // error because ids must be positive.
        assertEquals(1, dispatcher.execute("telrario-click " + id, new Object()));
        assertEquals(1, runs.get());
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("telrario-click 0", new Object()));
    }
}
