/*
 * Starts one scripted client before all tests and keeps what it printed after each "frame" step.
 * The script steps through scale, filter, fixed size, pixels, preset, off/on, a resize and a GPU
 * failure. Tests read those captures by position, so a frame's index is the count of "frame" steps
 * before it; frames.get(7), for example, is the first frame after the resize.
 */
package e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The world drawn at its own size and scaled into the window, at a pixel density of 1 (JOBS 7, 8). */
class WorldResolutionTest {

	@TempDir
	static Path dir;

	static Client client;
	static List<String> frames;

	@BeforeAll
	static void run() throws Exception {
		// Reordering steps, or adding or removing a "frame", shifts every index the tests read.
		client = new Client("fabric", dir, List.of(), "join", "frame",
				"/evvevo scale 50", "frame", "f3", "/evvevo filter sharp", "frame",
				"/evvevo fixed 800 600", "frame", "/evvevo pixels 0.2304", "frame", "/evvevo preset performance", "frame",
				"/evvevo off", "frame", "/evvevo on", "resize 1000 800", "frame",
				"gpu fail", "frame", "tick", "tick", "/evvevo status", "frame", "f3");
		frames = client.after("frame");
	}

	/**
	 * A scaled frame is two passes. The world is drawn at its own size into its own colour target.
	 * That target is then sampled with the given filter into the main target at window size.
	 */
	static void assertScaled(String frame, String world, String window, String filter) {
		assertTrue(frame.contains("world drawn at " + world + " into 'EvveVo world / Color' " + world), frame);
		assertTrue(frame.contains("from InSampler='EvveVo world / Color' " + world + " RGBA8_UNORM (clamp-to-edge " + filter
				+ ") into 'Main / Color' " + window), frame);
	}

	/**
	 * Unscaled means the world goes straight into the main target and no upscale pass runs.
	 */
	static void assertUnscaled(String frame, String window) {
		assertTrue(frame.contains("world drawn at " + window + " into 'Main / Color' " + window), frame);
		assertFalse(frame.contains("EvveVo upscale"), frame);
	}

	@Test
	void defaultsDrawTheWorldAtTheWindowsSize() {
		assertUnscaled(frames.get(0), "1280x720");
	}

	@Test
	void everyModeScalesTheWorldWithTheChosenFilter() {
		assertScaled(frames.get(1), "640x360", "1280x720", "linear");
		assertScaled(frames.get(2), "640x360", "1280x720", "nearest");
		assertScaled(frames.get(3), "800x600", "1280x720", "nearest");
		assertScaled(frames.get(4), "640x360", "1280x720", "nearest");
		assertScaled(frames.get(5), "640x360", "1280x720", "nearest");
		assertUnscaled(frames.get(6), "1280x720");
	}

	@Test
	void aResizeReplansTheNextFrame() {
		assertScaled(frames.get(7), "500x400", "1000x800", "nearest");
	}

	@Test
	void theDebugScreenShowsTheWorldAfterTheDisplayLine() {
		String f3 = client.after("f3").get(0);
		// The first f3 follows scale 50, which halves each side: 1280x720 becomes 640x360, which
		// is 25% of the pixels.
		assertTrue(f3.contains("Display: 1280x720 (stand-in GPU)\n[F3]   World: 640x360, 25% of the pixels (EvveVo, scale)"), f3);
	}

	@Test
	void aGpuFailureTurnsScalingOffAndIsReportedOnceAndOnEveryStatus() {
		String failed = "[CHAT] [EvveVo] Drawing the world at its own size failed";
		List<String> ticks = client.after("tick");
		assertTrue(ticks.get(0).contains(failed), ticks.get(0));
		assertFalse(ticks.get(1).contains(failed), ticks.get(1));
		assertTrue(client.after("/evvevo status").get(0).contains(failed));
		assertUnscaled(frames.get(9), "1000x800");
		assertTrue(client.after("f3").get(1).contains("World: 1000x800, 100% of the pixels (EvveVo failed, off)"));
	}
}
