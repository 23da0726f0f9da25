/*
 * Runs two Fabric clients at density 2 in the same folder. The first uses the low-resolution
 * window, resizes it and switches the window setting to full. The second starts at 1920x1080 with
 * that saved setting and shows the full window.
 */
package e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A high-density screen: the low-resolution window, then the full one after a restart (JOBS 7, 9). */
class WindowTest {

	@TempDir
	static Path dir;

	static Client low;
	static Client full;

	@BeforeAll
	static void run() throws Exception {
		// The two "frame" actions come before and after the resize, so after("frame") has two
		// entries.
		low = new Client("fabric", dir, List.of("--density", "2"), "join", "frame", "resize 1000 800", "frame",
				"/evvevo window full");
		// It shares dir with the first client, so it starts with the window setting the first run
		// saved.
		full = new Client("fabric", dir, List.of("--density", "2", "--width", "1920", "--height", "1080"), "join", "frame");
	}

	@Test
	void theLowResolutionWindowKeepsTheFramebufferAtTheWindowsSize() {
		// With the low-resolution window, a 1280x720 window keeps a 1280x720 framebuffer even at
		// density 2.
		assertTrue(low.after("frame").get(0).contains("framebuffer 1280x720"), low.out);
		assertTrue(low.after("frame").get(0).contains("world drawn at 1280x720 into 'Main / Color' 1280x720"), low.out);
		assertTrue(low.after("frame").get(1).contains("framebuffer 1000x800"), low.out);
	}

	@Test
	void changingTheWindowAsksForARestart() {
		assertTrue(low.after("/evvevo window full").get(0).contains("The window setting takes effect after a restart."));
	}

	@Test
	void afterTheRestartAutoHoldsTheWorldToItsBudget() {
		String frame = full.after("frame").get(0);
		// Density 2 doubles 1920x1080 to a 3840x2160 framebuffer.
		assertTrue(frame.contains("framebuffer 3840x2160"), frame);
		// The world target is 2560x1440, which is 3686400 pixels, while the main target stays at
		// full size.
		assertTrue(frame.contains("world drawn at 2560x1440 into 'EvveVo world / Color' 2560x1440"), frame);
		assertTrue(frame.contains("into 'Main / Color' 3840x2160"), frame);
	}
}
