/*
 * Runs two NeoForge clients, one after the other, on the same temporary game folder, so the second
 * starts with whatever the first wrote there. The first run joins, ticks twice, presses chat
 * button 1 twice, then leaves, rejoins and presses it again. Between the runs the test reads
 * config/fml.toml. The tests then check the first run's output for each action, that config value,
 * and the second run's start-up output.
 */
package e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** NeoForge's early window: the warning, its chat button, and the restart that follows (JOBS 10, 21). */
class EarlyWindowTest {

	@TempDir
	static Path dir;

	static Client first;
	static Client restarted;
	static String toml;

	@BeforeAll
	static void run() throws Exception {
		// Button 1 is pressed twice in one session to show it works only once, then again after
		// leave and join to show it has expired.
		first = new Client("neoforge", dir, List.of(), "join", "tick", "tick",
				"/telrario-click 1", "/telrario-click 1", "leave", "join", "/telrario-click 1");
		// This is read before the second client starts, so it holds what the first run's button
		// wrote.
		toml = Files.readString(dir.resolve("config/fml.toml"));
		restarted = new Client("neoforge", dir, List.of(), "join", "tick");
	}

	@Test
	void theWarningShowsOnceWithItsButton() {
		List<String> ticks = first.after("tick");
		assertTrue(ticks.get(0).contains("early window kept the low-resolution window from applying."), ticks.get(0));
		assertTrue(ticks.get(0).contains("{run /telrario-click 1}"), ticks.get(0));
		// The second tick prints nothing, which shows the warning appears only once.
		assertEquals("", ticks.get(1));
	}

	@Test
	void theButtonTurnsTheEarlyWindowOffOnceAndExpiresOnLeaving() {
		List<String> clicks = first.after("/telrario-click 1");
		assertTrue(clicks.get(0).contains("[CHAT] [EvveVo] The early window is off."), clicks.get(0));
		assertTrue(toml.contains("earlyWindowControl = false"), toml);
		assertTrue(clicks.get(1).contains("[ACTION BAR] That button was already used."), clicks.get(1));
		assertTrue(clicks.get(2).contains("[ACTION BAR] That button has expired."), clicks.get(2));
	}

	@Test
	void afterARestartTheGameMakesItsOwnLowResolutionWindow() {
		assertTrue(restarted.out.contains("the window asks for standard resolution"), restarted.out);
		assertEquals("", restarted.after("tick").get(0));
	}
}
