package e2e;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A client started as the README says, fed a console script; keeps what it printed. */
final class Client {

	final String out;

	/**
	 * @param loader "fabric" or "neoforge"
	 * @param args the JVM's -D settings first, then the launcher's settings
	 */
	Client(String loader, Path gameDir, List<String> args, String... script) throws Exception {
		Path file = Files.createDirectories(gameDir).resolve("script.txt");
		Files.writeString(file, String.join("\n", script) + "\nquit\n");
		List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		args.stream().filter(a -> a.startsWith("-D")).forEach(cmd::add);
		cmd.addAll(List.of("-cp", Files.readString(Path.of("../stubs/client-" + loader + "/target/classpath.txt")).trim(),
				loader.equals("fabric") ? "net.fabricmc.loader.impl.launch.FabricClientMain" : "net.neoforged.fml.loading.NeoForgeClientMain",
				"--gameDir", gameDir.toString(), "--script", file.toString()));
		args.stream().filter(a -> !a.startsWith("-D")).forEach(cmd::add);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
	}

	/** What was printed after each time the console read {@code action}, up to its next action. */
	List<String> after(String action) {
		List<String> found = new ArrayList<>();
		for (String part : out.split("\n> ")) {
			if (part.equals(action)) found.add("");
			else if (part.startsWith(action + "\n")) found.add(part.substring(action.length() + 1));
		}
		if (found.isEmpty()) throw new AssertionError("no action " + action + " in:\n" + out);
		return found;
	}
}
