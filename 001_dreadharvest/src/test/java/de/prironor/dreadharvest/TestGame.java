package de.prironor.dreadharvest;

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
    private static final List<String> LINES = new ArrayList<>();
    private static boolean capturing;

    final Path dir;
    final Host host;

    private TestGame(Path dir, long seed) {
        this.dir = dir;
        this.host = Host.start(dir, "world", seed, "Dev");
    }

    static TestGame start(long seed) {
        try {
            return start(Files.createTempDirectory("dreadharvest-test"), seed);
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    static TestGame start(Path dir, long seed) {
        capture();
        return new TestGame(dir, seed);
    }

    /** Types a command or chat line, lets one tick pass, and returns what was printed meanwhile. */
    String type(String line) {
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
            return String.join("\n", LINES.subList(from, LINES.size()));
        }
    }

    private static synchronized void capture() {
        if (capturing) {
            return;
        }
        capturing = true;
        PrintStream original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                original.write(b);
                if (b == '\n') {
                    synchronized (LINES) {
                        LINES.add(line.toString(StandardCharsets.UTF_8));
                    }
                    line.reset();
                } else {
                    line.write(b);
                }
            }
        }, true, StandardCharsets.UTF_8));
    }
}
