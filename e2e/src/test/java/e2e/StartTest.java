/*
 * Starts one client per loader with a fast-mode property and a short script of EvveVo commands,
 * the debug key and a screenshot. It then checks the start-up log and the chat answer to each
 * command. The scale change is checked both in chat and in config/evvevo.json inside the client's
 * folder.
 */
package e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start-up, EvveVo's commands and the game's own views, on each loader (JOBS 1-4, 11). */
abstract class StartTest {

	@TempDir
	static Path dir;

	static Client client;

	static void start(String loader) throws Exception {
		client = new Client(loader, dir, List.of("-Devvevo.mode=fast"),
				"join", "/evvevo status", "/evvevo scale 50", "/evvevo scale 5", "/evvevo help", "f3", "shot " + dir.resolve("hud.png"));
	}

	@Test
	void startsEveryModAndLogsTheirLines() {
		for (String mod : List.of("evvevo", "telrario_core", "telrario_feedback", "telrario_hooks", "telrario_ui", "yet_another_config_lib_v3")) {
			// (?s) lets .* run across lines, while [^\n]* keeps "Loading" and the mod id on the
			// same log line.
			assertTrue(client.out.matches("(?s).*Loading[^\n]* " + mod + " [^\n]*\n.*"), mod);
		}
		for (String module : List.of("core", "ui", "feedback", "hooks")) {
			// Each module needs version 1.0.0 on the libraries line, followed by a built note and
			// a from note in parentheses.
			assertTrue(client.out.matches("(?s).*TelraRio libraries \\(\\w+\\): [^\n]*" + module + " 1\\.0\\.0 \\(built [^,]+, from [^)]+\\).*"), module);
		}
		// The mode property is reported as ignored, and the world starts at auto.
		assertTrue(client.out.contains("Ignoring -Devvevo.mode=fast"), client.out);
		assertTrue(client.out.contains("EvveVo: world at auto"), client.out);
	}

	@Test
	void statusAndChangesAnswerInChat() throws Exception {
		assertTrue(client.after("/evvevo status").getFirst().startsWith("[CHAT] [EvveVo] Setting: automatic, up to 3.7 megapixels"), client.out);
		// 640x360 is half of each side of 1280x720, so 230400 of 921600 pixels, which is 25%.
		assertTrue(client.after("/evvevo scale 50").getFirst().contains("drawn at 640x360 for a 1280x720 window (25% of the pixels)"));
		assertTrue(Files.readString(dir.resolve("config/evvevo.json")).contains("\"scalePercent\": 50"));
		// 5 is below the argument's minimum of 10, so the command's integer parser rejects it with
		// this message.
		assertTrue(client.after("/evvevo scale 5").getFirst().contains("Integer must not be less than 10, found 5"));
	}

	@Test
	void helpListsTheCommandsAsButtons() {
		String help = client.after("/evvevo help").getFirst();
		assertTrue(help.contains("status {suggest /evvevo status} [Run] {run /evvevo status}"), help);
		assertTrue(help.contains("{run /evvevo help commands 2}"), help);
	}

	@Test
	void showsTheDebugScreenAndTakesAShot() throws Exception {
		assertTrue(client.after("f3").getFirst().contains("Display: 1280x720"));
		// Only checks that the screenshot file is not empty; its pixels are not read.
		assertTrue(Files.size(dir.resolve("hud.png")) > 0);
	}
}

class FabricStartTest extends StartTest {
	@org.junit.jupiter.api.BeforeAll
	static void run() throws Exception {
		start("fabric");
	}
}

class NeoForgeStartTest extends StartTest {
	@org.junit.jupiter.api.BeforeAll
	static void run() throws Exception {
		start("neoforge");
	}
}
