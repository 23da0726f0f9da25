/*
 * Starts one client per loader with the test mod and a single script; each test then reads the
 * output of chosen script actions. client.after(action) has one entry for each time that action
 * ran, in script order. So get(1) means the second run of that command, not a second line. Button
 * ids 1 to 4 are the ones "/e2e buttons" hands out, in the order its buttons are listed. The leave
 * and join partway through check that buttons are forgotten along with the world. Each subclass's
 * @BeforeAll passes its loader to start before that subclass's tests read the static fields.
 */
package e2e;

import static e2e.E2e.has;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TelraRio feedback: a voice, chat buttons and /telrario-click, a help browser, on each loader (JOBS 20-22). */
abstract class FeedbackTest {

    @TempDir
    static Path dir;

    static Client client;

    static void start(String loader) throws Exception {
        // No tick before the buttons, so no other mod's button takes an id first.
        client = E2e.start(loader, dir, "join", "/e2e say", "/e2e buttons", "/telrario-click 1", "/telrario-click 1",
                "/telrario-click 2", "/telrario-click 2", "/telrario-click 3", "/telrario-click 4", "/telrario-click 99",
                "leave", "join", "/telrario-click 2", "/e2eh", "/e2eh help alpha", "/e2eh help alpha 2", "/e2eh three on",
                "/e2eh help alpha 2", "/e2eh help nope");
    }

    @Test
    void voiceSpeaksInChatOnTheActionBarAndInToasts() {
        // One say command produces three outputs: chat with value 7, the action bar with 8, and a
        // toast with 9. The middle string checks the colour markup of the chat line.
        has(client.after("/e2e say").getFirst(), "[CHAT] [E2E] Said 7.\n",
                // prefix in the accent colour, the message in the tone's colour, the value in white
                "runs <ffff55>[E2E] <ff5555>Said <ffffff>7<ff5555>. | <ffff55>[E2E] <55ff55>Said <ffffff>7<55ff55>.",
                "[ACTION BAR] Said 8.\n", "[TOAST] E2E: Said 9.");
    }

    @Test
    void chatButtonsRunOnceRepeatOrSaySo() {
        has(client.after("/e2e buttons").getFirst(), "[CHAT] [E2E] Buttons: [Once] {run /telrario-click 1} [Again] {run /telrario-click 2} "
                + "[Danger] {run /telrario-click 3} [Fail] {run /telrario-click 4} [Say] {run /e2e say} [Type] {suggest /e2e } "
                + "[Site] {open https://example.org/}", "<55ff55>[Once]", "<ff5555>[Danger]");
        // Both presses of id 1 happen in the same session, so the second one only reports that the
        // button was used.
        List<String> once = client.after("/telrario-click 1");
        has(once.getFirst(), "[E2E] once");
        has(once.get(1), "[ACTION BAR] That button was already used.");
        // Id 2 ran three times: twice before "leave" and once after the second "join".
        List<String> again = client.after("/telrario-click 2");
        has(again.getFirst(), "[E2E] again");
        has(again.get(1), "[E2E] again");
        has(again.get(2), "[ACTION BAR] That button has expired."); // forgotten when the world was left
        has(client.after("/telrario-click 3").getFirst(), "[E2E] danger");
        has(client.after("/telrario-click 4").getFirst(), "[ACTION BAR] That button failed; see the log.");
        // Id 99 was never handed out, and it gets the same message as a button that has expired.
        has(client.after("/telrario-click 99").getFirst(), "[ACTION BAR] That button has expired.");
    }

    @Test
    void helpBrowsesTopicsPagesAndToggles() {
        // With no topic, the command lists each topic. Alpha shows its commands as suggest
        // buttons, and Beta shows as folded away.
        has(client.after("/e2eh").getFirst(), "E2E  /e2eh",
                " Alpha {run /e2eh help alpha}: one {suggest /e2eh one } two {suggest /e2eh two} three {suggest /e2eh three }",
                " Beta {run /e2eh help beta}: Folded away");
        // Alpha's three commands span two pages. The first page shows one and two plus a Next link
        // to page 2.
        has(client.after("/e2eh help alpha").getFirst(), "E2E · Alpha", " one <n> {suggest /e2eh one } – First",
                " two {suggest /e2eh two} [Run] {run /e2eh two} – Second", "1/2  Next > {run /e2eh help alpha 2}");
        List<String> page2 = client.after("/e2eh help alpha 2");
        has(page2.getFirst(), " three {suggest /e2eh three } off [Turn on] {run /e2eh three on} – Third",
                "< Previous {run /e2eh help alpha 1}  2/2");
        // This is the second run of "help alpha 2", which comes after "/e2eh three on". The toggle
        // now reads on, and its button offers Turn off.
        has(page2.get(1), " three {suggest /e2eh three } on [Turn off] {run /e2eh three off} – Third");
        // An unknown topic answers in chat and lists the known topic names.
        has(client.after("/e2eh help nope").getFirst(), "[CHAT] [E2E] No help topic \"nope\". Topics: alpha, beta");
    }
}

class FabricFeedbackTest extends FeedbackTest {
    @org.junit.jupiter.api.BeforeAll
    static void run() throws Exception {
        start("fabric");
    }
}

class NeoForgeFeedbackTest extends FeedbackTest {
    @org.junit.jupiter.api.BeforeAll
    static void run() throws Exception {
        start("neoforge");
    }
}
