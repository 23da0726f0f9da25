package e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/** The test mod's jar, and what the tests read back: a shot's pixels, the lines after an action. */
final class E2e {

    /** The screen behind the HUD, where nothing is drawn. */
    static final int SKY = 0xFF3A5F7F;

    private E2e() {}

    /** Starts a client with the test mod (e2e.mod classes and the e2e-mod metadata) in its game folder's mods/. */
    static Client start(String loader, Path dir, String... script) throws Exception {
        Path classes = Path.of("target/test-classes");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        try (OutputStream file = Files.newOutputStream(Files.createDirectories(dir.resolve("mods")).resolve("e2e_mod.jar"));
                JarOutputStream jar = new JarOutputStream(file, manifest); Stream<Path> files = Files.walk(classes)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String name = classes.relativize(f).toString().replace('\\', '/');
                if (name.startsWith("e2e-mod/")) name = name.substring("e2e-mod/".length());
                else if (!name.startsWith("e2e/mod/")) continue;
                jar.putNextEntry(new JarEntry(name));
                Files.copy(f, jar);
                jar.closeEntry();
            }
        }
        return new Client(loader, dir, List.of(), script);
    }

    /** The ARGB colour of a pixel of a shot. */
    static int px(Path png, int x, int y) throws IOException {
        return ImageIO.read(png.toFile()).getRGB(x, y);
    }

    /** Fails unless {@code text} holds each of {@code parts}. */
    static void has(String text, String... parts) {
        for (String part : parts) assertTrue(text.contains(part), () -> "no \"" + part + "\" in:\n" + text);
    }

    /** Whether a pixel is a dark HUD surface (every channel under 0x30). */
    static boolean dark(int argb) {
        return (argb >> 16 & 0xFF) < 0x30 && (argb >> 8 & 0xFF) < 0x30 && (argb & 0xFF) < 0x30;
    }

    /** What the test mod printed ("[E2E] " lines, without the tag) after each time the action ran, joined. */
    static String e2e(Client client, String action) {
        StringBuilder sb = new StringBuilder();
        for (String part : client.after(action)) {
            for (String line : part.split("\n")) if (line.startsWith("[E2E] ")) sb.append(line.substring(6)).append('\n');
        }
        return sb.toString();
    }
}
