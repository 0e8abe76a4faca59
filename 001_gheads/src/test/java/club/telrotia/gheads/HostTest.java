package club.telrotia.gheads;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Starts the stand-in server with the plugin in a temporary folder and drives its console. */
abstract class HostTest {

    @TempDir
    File root;

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private CraftServer server;

    @BeforeEach
    void start() throws IOException {
        server = new CraftServer(root, new PrintStream(printed, true, "UTF-8"));
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Everything the server has printed so far. */
    String printed() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** What the console lines print. */
    String run(String... lines) {
        int from = printed().length();
        for (String line : lines) server.handle(line);
        return printed().substring(from);
    }

    /** Waits up to ten seconds for the server to print the text, for work done off the main thread. */
    boolean waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !printed().contains(text); i++) Thread.sleep(50);
        return printed().contains(text);
    }

    /** Sets a value in plugins/GoldenHeads/config.yml by its dotted path. */
    @SuppressWarnings("unchecked")
    void set(String path, Object value) throws IOException {
        Path file = new File(root, "plugins/GoldenHeads/config.yml").toPath();
        Map<String, Object> section;
        try (Reader reader = Files.newBufferedReader(file)) {
            section = new Yaml().load(reader);
        }
        Map<String, Object> config = section;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.get(keys[i]);
        section.put(keys[keys.length - 1], value);
        Files.write(file, new Yaml().dump(config).getBytes(StandardCharsets.UTF_8));
    }
}
