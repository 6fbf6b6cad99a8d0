package de.prironor.dreadharvest;

import static org.junit.jupiter.api.Assertions.*;

import de.prironor.dreadharvest.client.ClientMicrophoneMemory;
import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import javax.sound.sampled.*;
import net.minecraft.client.gui.components.Button;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.MethodName.class)
class MicrophoneMemoryTest {
    static final int SECOND = 88200;
    static final Class<?> M = ClientMicrophoneMemory.class;
    static TestGame g;
    static byte[] pcm = new byte[SECOND * 4];
    static Path dir, speaker;
    static long boot = System.currentTimeMillis();

    @BeforeAll
    static void boot() throws Exception {
        new Random(7).nextBytes(pcm);
        for (int i = 1; i < pcm.length; i += 2) pcm[i] %= 12;
        dir = Files.createTempDirectory("mic");
        speaker = dir.resolve("o.wav");
        System.setProperty("dreadharvest.speakerWav", speaker.toString());
        var in = new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(44100, 16, 1, true, false), pcm.length / 2);
        AudioSystem.write(in, AudioFileFormat.Type.WAVE, dir.resolve("in.wav").toFile());
        g = TestGame.start(dir, 3);
        g.tick(1);
        g.host.client.clickScreen(130, 214);
    }

    static Field field(Class<?> owner, String name) throws Exception {
        var field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Object mic(String name) throws Exception {
        return field(M, name).get(null);
    }

    static String click(int y) {
        var out = System.out;
        var seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        g.host.client.clickScreen(213, y);
        System.setOut(out);
        return seen.toString();
    }

    static String device() throws Exception {
        click(152);
        var screen = g.host.client.f_91080_;
        return ((Button) field(screen.getClass(), "deviceButton").get(screen)).m_6035_().getString();
    }

    static void saw(String out, String text) {
        assertTrue(out.contains(text), out);
    }

    static long meter() {
        return Arrays.stream(g.host.client.renderFrame().getRGB(0, 300, 200, 40, null, 0, 200)).filter(c -> c == 0xFFFFCC33).count();
    }

    @Test
    void aSetupScreen() throws Exception {
        saw(g.tick(1), "MicrophoneSetupScreen");
        saw(g.type("/hushwalkermic test"), "memory is disabled");
        saw(device(), ": Dread Harvest Stand-in");
        saw(device(), ": System Default");
        device();
        saw(click(178), "could not be opened");
        saw(click(230), "setup closed");
        assertFalse(g.tick(20).contains("[screen]"));
        saw(g.type("/hushwalkermic setup"), "MicrophoneSetupScreen");
    }

    @Test
    void bRecordsAndReplaysASlice() throws Exception {
        System.setProperty("dreadharvest.micWav", dir.resolve("in.wav").toString());
        device();
        saw(click(178), "memory is listening");
        saw(g.type("/hushwalkermic test"), "no voice clip yet");
        Thread.sleep(1000);
        assertTrue(meter() > 50);
        for (int i = 0; i < 40 && !g.type("/hushwalkermic test").contains("playing remembered"); i++) Thread.sleep(250);
        assertEquals(0, meter());
        saw(g.type("/dreadharvest voicetest"), "already playing");
        for (int i = 0; i < 60 && !Files.exists(speaker); i++) Thread.sleep(250);
        Thread.sleep(200);
        byte[] out = AudioSystem.getAudioInputStream(speaker.toFile()).readAllBytes();
        byte[] heard = Arrays.copyOf(pcm, 12 * SECOND);
        assertTrue(out.length >= 5 * SECOND && out.length <= 10 * SECOND);
        int at = 0;
        while (at < SECOND && !Arrays.equals(heard, at, at + out.length, out, 0, out.length)) at += 2;
        assertTrue(at < SECOND);
    }

    @Test
    void cReplaysByItself() throws Exception {
        long due = (long) mic("nextReplayMillis");
        assertTrue(due >= boot + 240_000 && due <= System.currentTimeMillis() + 600_000);
        field(M, "nextReplayMillis").setLong(null, 0);
        g.tick(1);
        saw(g.type("/hushwalkermic test"), "already playing");
    }

    @Test
    void dClipRules() throws Exception {
        g.type("/hushwalkermic setup");
        click(230);
        assertFalse((boolean) mic("recording"));
        DreadHarvestClientConfig.MICROPHONE_ENABLED.set(true);
        saw(g.type("/hushwalkermic test"), "not available");
        var feed = M.getDeclaredMethod("consumeMicrophoneBytes", byte[].class, int.class);
        feed.setAccessible(true);
        var clips = (List<?>) mic("clips");
        var buffer = (ByteArrayOutputStream) mic("clipBuffer");
        var voiced = clips.get(0);
        byte[][] frames = new byte[3][4096];
        for (int i = 0; i < 8192; i += 2) {
            int v = (i % 4 - 1) * (i < 4096 ? -400 : -700);
            frames[i / 4096][i % 4096] = (byte) v;
            frames[i / 4096][i % 4096 + 1] = (byte) (v >> 8);
        }
        feed.invoke(null, frames[0], 4096);
        assertEquals(0, buffer.size());
        for (int f : new int[] {1, 0, 0, 2, 2}) feed.invoke(null, frames[f], 4096);
        assertEquals(5 * 4096, buffer.size());
        Thread.sleep(1600);
        feed.invoke(null, frames[2], 4096);
        assertEquals(0, buffer.size());
        assertEquals(1, clips.size());
        for (int c = 0; c < 9; c++) {
            field(M, "targetClipBytes").setInt(null, 5 * SECOND);
            for (int i = 0; i < 108; i++) feed.invoke(null, frames[1], 4096);
            assertEquals(0, buffer.size());
        }
        assertEquals(8, clips.size());
        assertFalse(clips.contains(voiced));
    }

    @Test
    void eLogoutForgetsClips() throws Exception {
        g.type("/hushwalkermic setup");
        saw(click(178), "listening");
        g.host.quit();
        assertTrue(((List<?>) mic("clips")).isEmpty() && !(boolean) mic("recording"));
    }
}
