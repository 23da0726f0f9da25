/*
 * Runs two clients per loader in separate subfolders. The first starts with a sharp filter
 * property at a height of 1000. At GUI scale 1 it opens EvveVo's settings screen, edits fields by
 * clicking and typing at fixed screen coordinates, and then saves. The second starts without
 * YetAnotherConfigLib and only runs the config command. The saved evvevo.json is read between the
 * two runs, and the tests check the screen dumps, that file and the second client's chat.
 */
package e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** EvveVo's settings screen: it stays open, Save writes every option, a preset keeps what was typed (JOBS 5, 6). */
abstract class SettingsScreenTest {

	@TempDir
	static Path dir;

	static Client client;
	static Client withoutYacl;
	static String saved;

	static void start(String loader) throws Exception {
		// Every click coordinate depends on GUI scale 1 and the 1000 height, so changing either
		// moves the widgets away from these points. The six backspaces empty the field before "2"
		// is typed.
		client = new Client(loader, dir.resolve("game"), List.of("-Devvevo.filter=sharp", "--height", "1000"),
				"join", "guiscale 1", "/evvevo config", "tick", "screen",
				"click 835 229", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
				"key BACKSPACE", "type 2", "click 700 383", "click 700 345", "click 700 115", "screen",
				"click 835 307", "key BACKSPACE", "type 2", "click 500 980");
		// This is read after the first client has saved and before the second starts; the second
		// uses its own folder.
		saved = Files.readString(dir.resolve("game/config/evvevo.json"));
		withoutYacl = new Client(loader, dir.resolve("plain"), List.of("--without", "yet_another_config_lib_v3"),
				"join", "/evvevo config");
	}

	@Test
	void theScreenStaysOpenWithLaunchOptionsUnavailable() {
		// get(0) is the first screen dump, taken before any edits.
		String screen = client.after("screen").get(0);
		assertTrue(screen.contains("YACLScreen \"EvveVo\""), client.out);
		// The filter button is shown inactive, and the saved value stays LINEAR even though sharp
		// was passed at launch.
		assertTrue(screen.contains("OptionButton \"Filter\" at 690,345 150x20 inactive"), screen);
		assertTrue(saved.contains("\"filter\": \"LINEAR\""), saved);
	}

	@Test
	void aPresetKeepsWhatWasTyped() {
		// get(1) is the dump taken after the typed value and the three clicks. The field still
		// holds "2" there.
		String screen = client.after("screen").get(1);
		assertTrue(screen.contains("Field \"Automatic budget\" at 690,219 150x20 value \"2\""), screen);
		assertTrue(screen.contains("OptionButton \"Scale\" at 690,241 150x20 value \"50%\""), screen);
	}

	@Test
	void saveWritesEveryOption() {
		// Each value must appear in the one saved file, which covers both the typed budget and the
		// clicked choices.
		for (String value : List.of("\"autoPixels\": 2000000", "\"lowResWindow\": false", "\"targetPixels\": 2000000",
				"\"mode\": \"SCALE\"", "\"scalePercent\": 50")) {
			assertTrue(saved.contains(value), saved);
		}
	}

	@Test
	void withoutYaclTheCommandExplainsInChat() {
		assertTrue(withoutYacl.after("/evvevo config").get(0).contains("[CHAT] [EvveVo] The settings screen needs YetAnotherConfigLib."),
				withoutYacl.out);
	}
}

class FabricSettingsScreenTest extends SettingsScreenTest {
	@BeforeAll
	static void run() throws Exception {
		start("fabric");
	}
}

class NeoForgeSettingsScreenTest extends SettingsScreenTest {
	@BeforeAll
	static void run() throws Exception {
		start("neoforge");
	}
}
