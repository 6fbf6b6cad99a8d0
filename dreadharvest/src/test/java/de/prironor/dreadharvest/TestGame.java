/*
 * Starts a Host for tests in a new temporary folder or a given one, with the given seed, and
 * copies System.out into one static list of lines that every instance shares. The type and tick
 * methods each note the list size, drive the host, and return only the lines printed since then,
 * joined by newlines. The capture is installed once per JVM, before the first host starts, so
 * startup output is recorded too. A line is counted only once its newline arrives.
 */
package de.prironor.dreadharvest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dreadharvest.host.Host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

// Boots the stand-in host with the mod as the launcher does and records what the player sees and hears.
final class TestGame {
    /**
     * This list grows for the whole run and is never cleared, so callers read their own slice by
     * the index they noted first; every access locks the list itself.
     */
    private static final List<String> LINES = new ArrayList<>();
    private static boolean capturing;

    final Path directory;
    final Host host;

    private TestGame(Path directory, long seed) {
        this.directory = directory;
        this.host = Host.start(directory, "world", seed, "Dev");
    }

    static TestGame start(long seed) {
        try {
            // The IOException is wrapped so tests need not declare it.
            return start(Files.createTempDirectory("dreadharvest-test"), seed);
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    static TestGame start(Path directory, long seed) {
        // Capture comes before construction because Host.start in the constructor may already
        // print.
        capture();
        return new TestGame(directory, seed);
    }

    /** Fails naming the first part the text lacks. */
    static void assertContains(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), "expected \"" + part + "\" in: " + text);
        }
    }

    /** Types a command or chat line, lets one tick pass, and returns what was printed meanwhile. */
    String type(String line) {
        // For example, if 12 lines exist, text(12) returns only lines added at index 12 and later.
        int from = LINES.size();
        host.type(line);
        host.tick(1);
        return text(from);
    }

    String tick(int ticks) {
        int from = LINES.size();
        host.tick(ticks);
        return text(from);
    }

    private static String text(int from) {
        System.out.flush();
        synchronized (LINES) {
            // Joining while the lock is held copies the subList view before a writer can add to
            // the list; an unfinished last line is not included.
            return String.join("\n", LINES.subList(from, LINES.size()));
        }
    }

    /**
     * It is static synchronized, so tests starting at once still install a single capture and
     * never wrap the stream twice.
     */
    private static synchronized void capture() {
        if (capturing) {
            return;
        }
        capturing = true;
        PrintStream original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream currentLine = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int character) {
                // Each byte is echoed to the previous stream, so the console still shows
                // everything.
                original.write(character);
                // Only '\n' ends a line, so for "hi\r\n" the recorded line is "hi\r".
                if (character == '\n') {
                    synchronized (LINES) {
                        // Bytes are decoded a whole line at a time, so a multi-byte UTF-8
                        // character that arrives over several writes is still read correctly.
                        LINES.add(currentLine.toString(StandardCharsets.UTF_8));
                    }
                    currentLine.reset();
                } else {
                    currentLine.write(character);
                }
            }
        }, true, StandardCharsets.UTF_8));
    }
}
