/*
 * Tests the client microphone memory, which records voiced slices from a chosen input into clips
 * and later replays one to an output. A WAV of seeded, small 16-bit samples is the microphone
 * input, and a system property sends playback to a file so the test can compare bytes. The tests
 * click the setup screen at fixed coordinates and use reflection to read and overwrite the memory
 * class's private static fields. Name order matters because recording state, clips and the replay
 * timer carry over from test to test.
 */
package de.prironor.dreadharvest;

import static de.prironor.dreadharvest.TestGame.assertContains;
import static org.junit.jupiter.api.Assertions.*;

import de.prironor.dreadharvest.client.ClientMicrophoneMemory;
import dreadharvest.host.Host;
import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import javax.sound.sampled.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.MethodName.class)
class MicrophoneMemoryTest {
    /**
     * Bytes per second of the test audio: 44100 samples of 2 bytes each, mono.
     */
    static final int SECOND = 88200;
    static final Class<?> MEMORY = ClientMicrophoneMemory.class;
    static TestGame game;
    /**
     * Four seconds of audio.
     */
    static byte[] microphoneBytes = new byte[SECOND * 4];
    static Path directory;
    static Path speaker;
    /**
     * Taken at class load, before boot, so the replay delay checked in c is measured from no later
     * than startup.
     */
    static long bootMillis = System.currentTimeMillis();

    @BeforeAll
    static void boot() throws Exception {
        new Random(7).nextBytes(microphoneBytes);
        // Each high byte (odd index, little-endian) becomes its remainder mod 12, in -11..11,
        // keeping every sample within roughly -2816..3071.
        for (int index = 1; index < microphoneBytes.length; index += 2) {
            microphoneBytes[index] %= 12;
        }
        directory = Files.createTempDirectory("mic");
        speaker = directory.resolve("o.wav");
        System.setProperty("dreadharvest.speakerWav", speaker.toString());
        AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
        // The frame count is in samples, so bytes divided by 2 for 16-bit mono.
        AudioInputStream microphoneStream = new AudioInputStream(new ByteArrayInputStream(microphoneBytes), format, microphoneBytes.length / 2);
        AudioSystem.write(microphoneStream, AudioFileFormat.Type.WAVE, directory.resolve("in.wav").toFile());
        game = TestGame.start(directory, 3);
        game.tick(1);
        game.host.client.clickScreen(130, 214);
    }

    static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Object memoryField(String name) throws Exception {
        return field(MEMORY, name).get(null);
    }

    /** Clicks the setup screen's button at height y and returns what was printed meanwhile. */
    static String click(int y) {
        PrintStream originalOut = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        game.host.client.clickScreen(213, y);
        System.setOut(originalOut);
        return printed.toString();
    }

    /** Switches to the next microphone and returns the device button's label. */
    static String nextDevice() throws Exception {
        click(152);
        Screen screen = game.host.client.f_91080_;
        // Reads the private button field of whichever screen is open, via reflection.
        return ((Button) field(screen.getClass(), "deviceButton").get(screen)).m_6035_().getString();
    }

    static long meterPixels() {
        // A 200 by 40 pixel strip at y 300 of a fresh frame; only pixels of exactly one colour are
        // counted.
        int[] colors = game.host.client.renderFrame().getRGB(0, 300, 200, 40, null, 0, 200);
        return Arrays.stream(colors).filter(color -> color == 0xFFFFCC33).count();
    }

    @Test
    void aSetupScreen() throws Exception {
        assertContains(game.tick(1), "MicrophoneSetupScreen");
        assertContains(game.type("/hushwalkermic test"), "memory is disabled");
        assertContains(nextDevice(), ": Dread Harvest Stand-in");
        assertContains(nextDevice(), ": System Default");
        // A third switch moves to the device that then reports it could not be opened.
        nextDevice();
        assertContains(click(178), "could not be opened");
        assertContains(click(230), "setup closed");
        String later = game.tick(20);
        assertFalse(later.contains("[screen]"), later);
        assertContains(game.type("/hushwalkermic setup"), "MicrophoneSetupScreen");
    }

    @Test
    void bRecordsAndReplaysASlice() throws Exception {
        // Points the memory's input at the generated WAV before the device is chosen again.
        System.setProperty("dreadharvest.micWav", directory.resolve("in.wav").toString());
        nextDevice();
        assertContains(click(178), "memory is listening");
        assertContains(game.type("/hushwalkermic test"), "no voice clip yet");
        Thread.sleep(1000);
        long listening = meterPixels();
        assertTrue(listening > 50, "meter pixels while listening: " + listening);
        // Polls up to 40 times, 250 ms apart (about ten seconds), until a clip exists and a replay
        // starts.
        for (int attempt = 0; attempt < 40 && !game.type("/hushwalkermic test").contains("playing remembered"); attempt++) {
            Thread.sleep(250);
        }
        // While a clip plays, the meter colour disappears from the strip.
        assertEquals(0, meterPixels());
        assertContains(game.type("/dreadharvest voicetest"), "already playing");
        for (int attempt = 0; attempt < 60 && !Files.exists(speaker); attempt++) {
            Thread.sleep(250);
        }
        Thread.sleep(200);
        byte[] played = AudioSystem.getAudioInputStream(speaker.toFile()).readAllBytes();
        // Beyond the four generated seconds, copyOf pads with zeros, so a match requires the
        // played bytes past that point to be silent.
        byte[] heard = Arrays.copyOf(microphoneBytes, 12 * SECOND);
        assertTrue(played.length >= 5 * SECOND, "played at least 5 seconds: " + played.length + " bytes");
        assertTrue(played.length <= 10 * SECOND, "played at most 10 seconds: " + played.length + " bytes");
        int offset = 0;
        // Steps one 2-byte sample at a time, so only sample-aligned offsets are tried; the last
        // one tried is 88198.
        while (offset < SECOND && !Arrays.equals(heard, offset, offset + played.length, played, 0, played.length)) {
            offset += 2;
        }
        assertTrue(offset < SECOND, "the played clip is what was heard, from an offset under one second");
    }

    @Test
    void cReplaysByItself() throws Exception {
        long due = (long) memoryField("nextReplayMillis");
        assertTrue(due >= bootMillis + 240_000, "replay not before 4 minutes after boot");
        assertTrue(due <= System.currentTimeMillis() + 600_000, "replay within 10 minutes");
        System.clearProperty("dreadharvest.speakerWav");
        // A due time of 0 starts a replay on the next tick, and without the speaker property that
        // replay fails.
        field(MEMORY, "nextReplayMillis").setLong(null, 0);
        game.tick(1);
        // Waits for the failed attempt to end before checking that it was rescheduled into the
        // future.
        while ((boolean) memoryField("playing")) {
            Thread.sleep(20);
        }
        assertTrue((long) memoryField("nextReplayMillis") > System.currentTimeMillis(), "a failed replay is not retried at once");
        System.setProperty("dreadharvest.speakerWav", speaker.toString());
        field(MEMORY, "nextReplayMillis").setLong(null, 0);
        game.tick(1);
        assertContains(game.type("/hushwalkermic test"), "already playing");
    }

    @Test
    void dClipRules() throws Exception {
        game.type("/hushwalkermic setup");
        click(230);
        assertFalse((boolean) memoryField("recording"), "not recording once the setup closed");
        DreadHarvestClientConfig.MICROPHONE_ENABLED.set(true);
        assertContains(game.type("/hushwalkermic test"), "not available");
        Method feed = MEMORY.getDeclaredMethod("consumeMicrophoneBytes", byte[].class, int.class);
        feed.setAccessible(true);
        List<?> clips = (List<?>) memoryField("clips");
        ByteArrayOutputStream buffer = (ByteArrayOutputStream) memoryField("clipBuffer");
        Object voicedClip = clips.get(0);
        // Frame 0 is too quiet to start a clip, frame 1 starts one, frame 2 is silence.
        byte[][] frames = new byte[3][4096];
        for (int index = 0; index < 8192; index += 2) {
            // index % 4 is 0 or 2, so samples alternate between +400 and -400 in frame 0 and
            // between +700 and -700 in frame 1. Each is stored low byte first. Frame 2 is never
            // written and stays all zero.
            int sample = (index % 4 - 1) * (index < 4096 ? -400 : -700);
            frames[index / 4096][index % 4096] = (byte) sample;
            frames[index / 4096][index % 4096 + 1] = (byte) (sample >> 8);
        }
        feed.invoke(null, frames[0], 4096);
        assertEquals(0, buffer.size());
        // Frame 1 opens a clip, and every following frame, quiet or silent, is appended: five
        // frames of 4096 bytes.
        for (int frame : new int[] {1, 0, 0, 2, 2}) {
            feed.invoke(null, frames[frame], 4096);
        }
        assertEquals(5 * 4096, buffer.size());
        // After 1.6 seconds, one more silent frame closes the clip and empties the buffer.
        Thread.sleep(1600);
        feed.invoke(null, frames[2], 4096);
        assertEquals(0, buffer.size());
        assertEquals(1, clips.size());
        for (int clip = 0; clip < 9; clip++) {
            // A 5-second target is 441000 bytes, and 108 voiced frames give 442368, so each round
            // ends with the clip stored and the buffer empty.
            field(MEMORY, "targetClipBytes").setInt(null, 5 * SECOND);
            for (int frame = 0; frame < 108; frame++) {
                feed.invoke(null, frames[1], 4096);
            }
            assertEquals(0, buffer.size());
        }
        // Nine more clips leave the list at eight, with the oldest dropped.
        assertEquals(8, clips.size());
        assertFalse(clips.contains(voicedClip), "the oldest clip was dropped");
    }

    @Test
    void eLogoutForgetsClips() throws Exception {
        game.type("/hushwalkermic setup");
        assertContains(click(178), "listening");
        // Quitting the world must clear the clips and stop recording.
        game.host.quit();
        assertTrue(((List<?>) memoryField("clips")).isEmpty(), "no clips after logout");
        assertFalse((boolean) memoryField("recording"), "not recording after logout");
        // A second world in the same directory must open the setup screen again and stay silent
        // until it is set up.
        Host otherWorld = Host.start(directory, "other", 3, "Dev");
        otherWorld.tick(1);
        otherWorld.client.clickScreen(130, 214);
        otherWorld.tick(3);
        assertEquals("MicrophoneSetupScreen", otherWorld.client.f_91080_.getClass().getSimpleName());
        assertFalse((boolean) memoryField("recording"), "not recording in a new world before its setup");
        otherWorld.quit();
    }
}
