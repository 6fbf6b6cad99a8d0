/*
 * Captures microphone audio on a background thread while the player is in a world they have
 * accepted, cuts it into voice clips by loudness, keeps the most recent eight in memory, and
 * replays a random slice of one on another thread every few minutes. The client tick drives
 * everything: it opens the setup screen once per world key, starts or stops capture to match the
 * config, and fires replays when the timer passes. The clips list and the in-progress clipBuffer
 * are shared with the recorder thread and are only touched while holding the lock on clips. The
 * recording and playing flags are volatile because other threads read them. Logging out drops the
 * prompt marker and every stored clip.
 */
package de.prironor.dreadharvest.client;

import com.mojang.brigadier.CommandDispatcher;

import de.prironor.dreadharvest.DreadHarvest;
import de.prironor.dreadharvest.DreadHarvestClientConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Optional local microphone memory. It stores short voice clips in memory for one world
 * session and plays them back randomly. Nothing is written to disk.
 */
@Mod.EventBusSubscriber(modid = "dreadharvest", value = Dist.CLIENT)
public final class ClientMicrophoneMemory {
    /**
     * Device name with no matching mixer: openTargetLine treats it as a request for AudioSystem's
     * default capture line. microphoneDeviceNames always lists it first.
     */
    private static final String DEFAULT_DEVICE = "System Default Microphone";
    /**
     * 44.1 kHz, 16-bit signed little-endian mono, so one frame is 2 bytes. Capture and playback
     * use the same format, so clip bytes can be written straight to the output line.
     */
    private static final AudioFormat FORMAT = new AudioFormat(
        AudioFormat.Encoding.PCM_SIGNED,
        44_100F,
        16,
        1,
        2,
        44_100F,
        false
    );
    /**
     * 44,100 frames times 2 bytes = 88,200 bytes per second; every duration below is a multiple of
     * it.
     */
    private static final int BYTES_PER_SECOND = (int) FORMAT.getSampleRate() * FORMAT.getFrameSize();
    /**
     * A clip must reach 441,000 bytes (5 s) to be kept. A clip is cut at 2,646,000 bytes (30 s).
     */
    private static final int MIN_CLIP_BYTES = BYTES_PER_SECOND * 5;
    private static final int MAX_CLIP_BYTES = BYTES_PER_SECOND * 30;
    /**
     * Replayed slices run from 441,000 to 882,000 bytes, which is 5 to 10 s.
     */
    private static final int MIN_REPLAY_BYTES = BYTES_PER_SECOND * 5;
    private static final int MAX_REPLAY_BYTES = BYTES_PER_SECOND * 10;
    private static final int MAX_CLIPS = 8;
    private static final int READ_BUFFER_BYTES = 4_096;
    /**
     * Thresholds apply to the RMS value from loudness(). A clip starts only at 650 or above, but
     * once a clip is active it keeps counting chunks of 360 or above as voice, so quieter
     * syllables do not end it early.
     */
    private static final int VOICE_START_THRESHOLD = 650;
    private static final int VOICE_KEEP_THRESHOLD = 360;
    /**
     * An active clip is finished once 1.5 s have passed since the last chunk counted as voice.
     */
    private static final long SILENCE_FINISH_MILLIS = 1_500L;
    /**
     * Automatic replays are spaced 4 to 10 minutes apart.
     */
    private static final long REPLAY_MIN_DELAY_MILLIS = 240_000L;
    private static final long REPLAY_MAX_DELAY_MILLIS = 600_000L;

    /**
     * Finished clips, oldest first. Synchronizing on this list also guards clipBuffer,
     * lastVoiceMillis and targetClipBytes against the recorder thread.
     */
    private static final List<byte[]> clips = new ArrayList<>();
    /**
     * The clip being recorded. A non-empty buffer is what marks a clip as active.
     */
    private static final ByteArrayOutputStream clipBuffer = new ByteArrayOutputStream(MAX_CLIP_BYTES);
    /**
     * World key for which the setup screen was already opened automatically, so it opens at most
     * once per key until reset.
     */
    private static String promptedSetupWorld = "";
    private static String runningDevice = "";
    /**
     * recording is cleared by stopRecording and read by the recorder loop to exit. playing is set
     * before a playback thread starts and cleared in its finally block.
     */
    private static volatile boolean recording;
    private static volatile boolean playing;
    private static TargetDataLine targetLine;
    private static Thread recorderThread;
    /**
     * Length at which the current clip is cut, chosen again after every finished clip.
     */
    private static int targetClipBytes = randomClipBytes();
    private static long lastVoiceMillis;
    /**
     * Wall-clock time of the next automatic replay. Both the tick and the playback thread write
     * it.
     */
    private static long nextReplayMillis = nextReplayTime();
    /**
     * After a failed open, no new attempt is made before this time. startErrorReported keeps the
     * failure message to one per run of failures.
     */
    private static long nextStartAttemptMillis;
    private static boolean startErrorReported;
    /**
     * Written by the recorder thread for each chunk and read by the overlay meter.
     */
    private static volatile int currentLoudness;
    private static volatile long lastLoudnessMillis;
    /**
     * Clip index and byte offset of the previous replay, used to steer the next one elsewhere.
     */
    private static int lastReplayClipIndex = -1;
    private static int lastReplayStart = -1;

    private ClientMicrophoneMemory() {
    }

    /**
     * Registers /hushwalkermic with test and setup subcommands. setup returns 0 and opens nothing
     * when ClientDesktopEffects reports a blank world key.
     */
    @SubscribeEvent
    public static void registerClientCommands(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(
            Commands.m_82127_("hushwalkermic")
                .then(Commands.m_82127_("test").executes(context -> {
                    triggerTestReplay();
                    return 1;
                }))
                .then(Commands.m_82127_("setup").executes(context -> {
                    Minecraft minecraft = Minecraft.m_91087_();
                    String worldKey = ClientDesktopEffects.currentWorldKey(minecraft);
                    if (!worldKey.isBlank()) {
                        minecraft.m_91152_(new MicrophoneSetupScreen(worldKey));
                        return 1;
                    }
                    return 0;
                }))
        );
    }

    /**
     * Runs once per tick at END. The order matters: recording stops when f_91073_ or f_91074_ is
     * null, nothing happens until ClientDesktopEffects reports the world accepted, and nothing
     * records or replays until this world is stored as ACCEPTED_MICROPHONE_WORLD.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            stopRecording();
            return;
        }
        String worldKey = ClientDesktopEffects.currentWorldKey(minecraft);
        if (worldKey.isBlank() || !ClientDesktopEffects.hasAcceptedWorld(worldKey)) {
            return;
        }

        boolean needsSetup = !worldKey.equals(DreadHarvestClientConfig.ACCEPTED_MICROPHONE_WORLD.get());
        if (needsSetup) {
            // The screen is opened only when f_91080_ is null and this world was not prompted yet,
            // so closing it by other means does not reopen it every tick.
            if (minecraft.f_91080_ == null && !worldKey.equals(promptedSetupWorld)) {
                promptedSetupWorld = worldKey;
                minecraft.m_91152_(new MicrophoneSetupScreen(worldKey));
            }
            return;
        }

        // Called every tick. ensureRecording returns at once when the same device is already
        // recording, so this mainly reacts to config changes.
        if (DreadHarvestClientConfig.MICROPHONE_ENABLED.get()
            && !DreadHarvestClientConfig.MICROPHONE_DEVICE.get().isBlank()) {
            ensureRecording(DreadHarvestClientConfig.MICROPHONE_DEVICE.get());
        } else {
            stopRecording();
        }

        // Any result other than PLAYED retries in 60 s. During playback, ticks get ALREADY_PLAYING
        // and also defer by 60 s. When playback ends, the playback thread overwrites this with a
        // new 4–10 minute delay.
        long now = System.currentTimeMillis();
        if (now >= nextReplayMillis) {
            ReplayResult result = playRandomClip(false);
            if (result != ReplayResult.PLAYED) {
                nextReplayMillis = now + 60_000L;
            }
        }
    }

    /**
     * Clearing the prompt marker makes the next session prompt again. clearClips guarantees no
     * voice survives into another session.
     */
    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        promptedSetupWorld = "";
        stopRecording();
        clearClips();
    }

    /**
     * Draws a level meter 88×6 px at the bottom left, 78 px above the bottom edge but never above
     * y = 10.
     */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        int guiHeight = minecraft.m_91268_().m_85446_();
        int x = 10;
        int y = Math.max(10, guiHeight - 78);
        int width = 88;
        int height = 6;
        // A reading older than 650 ms shows as zero. stopRecording sets lastLoudnessMillis to 0,
        // so the meter drops as soon as capture stops.
        int displayLoudness = System.currentTimeMillis() - lastLoudnessMillis > 650L ? 0 : currentLoudness;
        // The meter reaches full width at 3,600. For example, loudness 1,800 gives round(88 × 0.5)
        // = 44 px, and 5,000 is clamped to 88.
        int fill = (int) Math.max(0L, Math.min(width, Math.round(width * (displayLoudness / 3_600.0D))));
        // Above 2,200 the bar is red, above 900 yellow, otherwise green. The MIC label turns red
        // whenever nothing is recording.
        int meterColor = displayLoudness > 2_200
            ? 0xFFFF3333
            : (displayLoudness > 900 ? 0xFFFFCC33 : 0xFF55DD66);

        graphics.m_280056_(
            minecraft.f_91062_,
            "MIC",
            x,
            y - 10,
            recording ? 0xFFE7E7E7 : 0xFFFF5555,
            false
        );
        graphics.m_280509_(x, y, x + width, y + height, 0xAA111111);
        graphics.m_280509_(x + 1, y + 1, x + Math.max(1, fill), y + height - 1, meterColor);
        // The top highlight and bottom shadow are drawn after the fill, so they overlap its edges.
        graphics.m_280509_(x, y, x + width, y + 1, 0xAA777777);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, 0xAA000000);
    }

    /**
     * Runs with explicit set, so a failure inside the playback thread also reaches chat. The
     * message shown here only reports whether playback could be started.
     */
    public static void triggerTestReplay() {
        ReplayResult result = playRandomClip(true);
        switch (result) {
            case PLAYED -> clientMessage("Hushwalker: playing remembered microphone clip.");
            case DISABLED -> clientMessage("Hushwalker: microphone memory is disabled. Use /hushwalkermic setup.");
            case NO_CLIP -> clientMessage("Hushwalker: no voice clip yet. Select a mic, talk for at least 5 seconds, then test again.");
            case NO_DEVICE -> clientMessage("Hushwalker: selected microphone is not available. Use /hushwalkermic setup.");
            case ALREADY_PLAYING -> clientMessage("Hushwalker: a remembered clip is already playing.");
            case FAILED -> clientMessage("Hushwalker: could not play the remembered clip. Check latest.log.");
        }
    }

    /**
     * Returns early for a running line on the same device or during the 10 s backoff. Otherwise
     * stopRecording runs first, which closes any other line and discards the partial clip, before
     * the new device is opened.
     */
    private static void ensureRecording(String deviceName) {
        long now = System.currentTimeMillis();
        if (deviceName == null || deviceName.isBlank()) {
            stopRecording();
            return;
        }
        if (recording && deviceName.equals(runningDevice)) {
            return;
        }
        if (now < nextStartAttemptMillis) {
            return;
        }
        stopRecording();
        try {
            TargetDataLine line = openTargetLine(deviceName);
            line.start();
            // Shared state is set only after start() succeeds. On an exception, recording stays
            // false, as left by stopRecording.
            targetLine = line;
            runningDevice = deviceName;
            recording = true;
            startErrorReported = false;
            // The recorder thread is a daemon, so it cannot keep the JVM running.
            recorderThread = new Thread(() -> recordLoop(line), "Hushwalker Microphone Memory");
            recorderThread.setDaemon(true);
            recorderThread.start();
            clientMessage("Hushwalker: microphone memory is listening.");
        } catch (LineUnavailableException | IllegalArgumentException exception) {
            nextStartAttemptMillis = now + 10_000L;
            if (!startErrorReported) {
                startErrorReported = true;
                clientMessage("Hushwalker: could not open selected microphone. Use /hushwalkermic setup.");
                DreadHarvest.LOGGER.warn("Could not open Hushwalker microphone '{}'", deviceName, exception);
            }
        }
    }

    /**
     * For a named device, the first mixer whose name matches exactly is used. It asks for a line
     * in FORMAT and, if getting or opening that fails, falls back to a line with no format
     * constraint, still opened in FORMAT. A failure of the fallback propagates. Each line gets a
     * one-second buffer. When no mixer matches, LineUnavailableException is thrown, which callers
     * catch.
     */
    private static TargetDataLine openTargetLine(String deviceName) throws LineUnavailableException {
        if (DEFAULT_DEVICE.equals(deviceName)) {
            TargetDataLine line = AudioSystem.getTargetDataLine(FORMAT);
            line.open(FORMAT, BYTES_PER_SECOND);
            return line;
        }
        DataLine.Info exactLineInfo = new DataLine.Info(TargetDataLine.class, FORMAT);
        DataLine.Info genericLineInfo = new DataLine.Info(TargetDataLine.class, null);
        for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo()) {
            if (!mixerInfo.getName().equals(deviceName)) {
                continue;
            }
            Mixer mixer = AudioSystem.getMixer(mixerInfo);
            try {
                TargetDataLine line = (TargetDataLine) mixer.getLine(exactLineInfo);
                line.open(FORMAT, BYTES_PER_SECOND);
                return line;
            } catch (LineUnavailableException | IllegalArgumentException ignored) {
                TargetDataLine line = (TargetDataLine) mixer.getLine(genericLineInfo);
                line.open(FORMAT, BYTES_PER_SECOND);
                return line;
            }
        }
        throw new LineUnavailableException("Selected microphone was not found");
    }

    /**
     * Runs on the recorder thread. Each 4,096-byte read is 2,048 samples, about 46 ms. The loop
     * ends when recording is cleared or stopRecording closes the line.
     */
    private static void recordLoop(TargetDataLine line) {
        byte[] buffer = new byte[READ_BUFFER_BYTES];
        while (recording && line.isOpen()) {
            int read = line.read(buffer, 0, buffer.length);
            if (read <= 0) {
                continue;
            }
            consumeMicrophoneBytes(buffer, read);
        }
    }

    /**
     * Meter values are published before taking the lock. For example, with no active clip, a chunk
     * at 700 starts one, a later chunk at 400 extends it as voice, and chunks at 200 are still
     * appended as trailing quiet until 1.5 s pass. A quiet chunk with no active clip is dropped.
     */
    private static void consumeMicrophoneBytes(byte[] bytes, int length) {
        long now = System.currentTimeMillis();
        int loudness = loudness(bytes, length);
        currentLoudness = loudness;
        lastLoudnessMillis = now;
        synchronized (clips) {
            boolean activeClip = clipBuffer.size() > 0;
            boolean voice = loudness >= VOICE_START_THRESHOLD
                || (activeClip && loudness >= VOICE_KEEP_THRESHOLD);
            if (voice) {
                lastVoiceMillis = now;
                appendToClip(bytes, length);
                return;
            }
            if (activeClip) {
                appendToClip(bytes, length);
                if (now - lastVoiceMillis >= SILENCE_FINISH_MILLIS) {
                    finishClip();
                }
            }
        }
    }

    /**
     * The caller holds the lock on clips. Writes stop at targetClipBytes and the rest of that
     * chunk is dropped. For example, with a 12 s target (1,058,400 bytes) and 1,056,000 buffered,
     * only 2,400 of 4,096 bytes are written, and the clip finishes. A buffer already at its target
     * is finished first, so the chunk starts a new clip.
     */
    private static void appendToClip(byte[] bytes, int length) {
        int available = targetClipBytes - clipBuffer.size();
        if (available <= 0) {
            finishClip();
            available = targetClipBytes - clipBuffer.size();
        }
        int toWrite = Math.min(length, Math.max(0, available));
        if (toWrite > 0) {
            clipBuffer.write(bytes, 0, toWrite);
        }
        if (clipBuffer.size() >= targetClipBytes) {
            finishClip();
        }
    }

    /**
     * Clips under 5 s are discarded. A kept clip is copied, capped at 30 s, and the oldest is
     * dropped beyond eight. The buffer, voice time and target length are reset in every case. The
     * caller holds the lock.
     */
    private static void finishClip() {
        int size = clipBuffer.size();
        if (size >= MIN_CLIP_BYTES) {
            clips.add(Arrays.copyOf(clipBuffer.toByteArray(), Math.min(size, MAX_CLIP_BYTES)));
            while (clips.size() > MAX_CLIPS) {
                clips.remove(0);
            }
        }
        clipBuffer.reset();
        lastVoiceMillis = 0L;
        targetClipBytes = randomClipBytes();
    }

    /**
     * Checks run in order: config enabled, device set, not already playing, then clip present. The
     * slice is copied under the lock, so the playback thread owns its array no matter how the list
     * changes later.
     */
    private static ReplayResult playRandomClip(boolean explicit) {
        if (!DreadHarvestClientConfig.MICROPHONE_ENABLED.get()) {
            return ReplayResult.DISABLED;
        }
        if (DreadHarvestClientConfig.MICROPHONE_DEVICE.get().isBlank()) {
            return ReplayResult.NO_DEVICE;
        }
        if (playing) {
            return ReplayResult.ALREADY_PLAYING;
        }

        byte[] clip;
        synchronized (clips) {
            if (clips.isEmpty()) {
                return ReplayResult.NO_CLIP;
            }
            clip = chooseReplaySlice();
        }

        // The flag is set before the thread starts, so a second call made in the meantime gets
        // ALREADY_PLAYING.
        playing = true;
        Thread playbackThread = new Thread(() -> {
            try {
                // write blocks until the bytes are queued, and drain waits until they have played.
                // Only then is the next automatic replay scheduled, counted from the end of
                // playback.
                SourceDataLine output = AudioSystem.getSourceDataLine(FORMAT);
                output.open(FORMAT, BYTES_PER_SECOND);
                output.start();
                output.write(clip, 0, clip.length);
                output.drain();
                output.stop();
                output.close();
                nextReplayMillis = nextReplayTime();
            } catch (LineUnavailableException | IllegalArgumentException exception) {
                DreadHarvest.LOGGER.warn("Could not play Hushwalker microphone memory clip", exception);
                nextReplayMillis = System.currentTimeMillis() + 60_000L;
                if (explicit) {
                    Minecraft.m_91087_().execute(() -> clientMessage("Hushwalker: playback failed. Check your audio output device."));
                }
            } finally {
                playing = false;
            }
        }, "Hushwalker Microphone Replay");
        playbackThread.setDaemon(true);
        playbackThread.start();
        return ReplayResult.PLAYED;
    }

    /**
     * The caller holds the lock. For a 20 s clip (1,764,000 bytes), the slice length is drawn
     * between 441,000 and 882,000 and rounded to an even count. Say it is 600,000: then maxStart
     * is 1,164,000, and the start is drawn from 291,000 to 873,000. Clips of 5 s or less are
     * returned whole.
     */
    private static byte[] chooseReplaySlice() {
        int clipIndex = chooseReplayClipIndex();
        byte[] source = clips.get(clipIndex);
        if (source.length <= MIN_REPLAY_BYTES) {
            lastReplayClipIndex = clipIndex;
            lastReplayStart = 0;
            return Arrays.copyOf(source, source.length);
        }

        int frameSize = FORMAT.getFrameSize();
        int maxSliceBytes = alignToFrame(Math.min(MAX_REPLAY_BYTES, source.length), frameSize);
        int minSliceBytes = alignToFrame(Math.min(MIN_REPLAY_BYTES, maxSliceBytes), frameSize);
        if (maxSliceBytes <= 0) {
            lastReplayClipIndex = clipIndex;
            lastReplayStart = 0;
            return Arrays.copyOf(source, source.length);
        }

        int sliceBytes = maxSliceBytes;
        if (maxSliceBytes > minSliceBytes) {
            sliceBytes = alignToFrame(
                ThreadLocalRandom.current().nextInt(minSliceBytes, maxSliceBytes + frameSize),
                frameSize
            );
            sliceBytes = Math.min(maxSliceBytes, Math.max(minSliceBytes, sliceBytes));
        }

        int maxStart = Math.max(0, source.length - sliceBytes);
        int start = chooseMiddleStart(maxStart);
        // If the same clip was chosen and the new start is within one second of the last, the
        // start is moved 2 s forward, wrapping within 0..maxStart, and then realigned.
        if (clipIndex == lastReplayClipIndex
            && maxStart > BYTES_PER_SECOND
            && Math.abs(start - lastReplayStart) < BYTES_PER_SECOND) {
            start = (start + BYTES_PER_SECOND * 2) % (maxStart + 1);
        }
        start = alignToFrame(Math.min(start, maxStart), frameSize);
        lastReplayClipIndex = clipIndex;
        lastReplayStart = start;
        return Arrays.copyOfRange(source, start, start + sliceBytes);
    }

    /**
     * With more than one clip, a repeat of the last index is shifted by 1 to n−1 places modulo n,
     * so it never matches the last one. For example, with 4 clips, last index 2, draw 2 and offset
     * 1, the result is (2+1+1)%4 = 0.
     */
    private static int chooseReplayClipIndex() {
        if (clips.size() == 1) {
            return 0;
        }
        int clipIndex = ThreadLocalRandom.current().nextInt(clips.size());
        if (clipIndex == lastReplayClipIndex) {
            clipIndex = (clipIndex + 1 + ThreadLocalRandom.current().nextInt(clips.size() - 1)) % clips.size();
        }
        return clipIndex;
    }

    /**
     * Draws uniformly from the middle half, maxStart/4 through 3·maxStart/4 inclusive, which keeps
     * slices away from the clip's start and end.
     */
    private static int chooseMiddleStart(int maxStart) {
        if (maxStart <= 0) {
            return 0;
        }
        int middleMin = maxStart / 4;
        int middleMax = Math.max(middleMin, (maxStart * 3) / 4);
        return ThreadLocalRandom.current().nextInt(middleMin, middleMax + 1);
    }

    /**
     * For non-negative values, rounds down to a whole frame. With 2-byte frames, 600,001 becomes
     * 600,000.
     */
    private static int alignToFrame(int value, int frameSize) {
        return value - (value % frameSize);
    }

    /**
     * The flag is cleared first, and closing the line also ends the recorder loop. The meter is
     * zeroed and the partial clip is discarded under the lock. Finished clips are kept; only
     * clearClips drops them. With no open line, it only resets these fields.
     */
    private static void stopRecording() {
        recording = false;
        TargetDataLine line = targetLine;
        targetLine = null;
        runningDevice = "";
        currentLoudness = 0;
        lastLoudnessMillis = 0L;
        if (line != null) {
            try {
                line.stop();
                line.close();
            } catch (RuntimeException exception) {
                DreadHarvest.LOGGER.debug("Could not close Hushwalker microphone line cleanly", exception);
            }
        }
        synchronized (clips) {
            clipBuffer.reset();
        }
    }

    private static void clearClips() {
        synchronized (clips) {
            clips.clear();
            clipBuffer.reset();
        }
    }

    /**
     * Returns the RMS of 16-bit little-endian signed samples. The low byte is masked to unsigned
     * and the high byte is sign-extended by the shift. An odd trailing byte is ignored. For
     * example, samples 1,000 and −1,000 give 1,000. The long sum holds up to 2,048 squares of at
     * most 2^30 each.
     */
    private static int loudness(byte[] bytes, int length) {
        long sum = 0L;
        int samples = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (bytes[i] & 0xFF) | (bytes[i + 1] << 8);
            sum += (long) sample * sample;
            samples++;
        }
        if (samples <= 0) {
            return 0;
        }
        return (int) Math.sqrt((double) sum / samples);
    }

    /**
     * The default entry comes first, then each mixer not rejected by the name check that offers a
     * capture line. A name already listed is skipped, and openTargetLine also picks the first
     * mixer with a matching name. Mixers that throw when queried are left out.
     */
    private static List<String> microphoneDeviceNames() {
        DataLine.Info exactLineInfo = new DataLine.Info(TargetDataLine.class, FORMAT);
        DataLine.Info genericLineInfo = new DataLine.Info(TargetDataLine.class, null);
        List<String> devices = new ArrayList<>();
        devices.add(DEFAULT_DEVICE);
        for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo()) {
            try {
                if (isProbablyOutputOnlyDevice(mixerInfo)) {
                    continue;
                }
                Mixer mixer = AudioSystem.getMixer(mixerInfo);
                boolean supported = mixer.isLineSupported(exactLineInfo)
                    || mixer.isLineSupported(genericLineInfo)
                    || mixer.getTargetLineInfo().length > 0;
                if (supported && !devices.contains(mixerInfo.getName())) {
                    devices.add(mixerInfo.getName());
                }
            } catch (RuntimeException ignored) {
                // Skip devices that cannot be queried.
            }
        }
        return devices;
    }

    /**
     * Rejects names starting with "port " and any name or description containing one of these
     * keywords, case-insensitively. A keyword match excludes a mixer even if it offers a capture
     * line.
     */
    private static boolean isProbablyOutputOnlyDevice(Mixer.Info mixerInfo) {
        String name = mixerInfo.getName().toLowerCase();
        String description = mixerInfo.getDescription().toLowerCase();
        String nameAndDescription = name + " " + description;
        return name.startsWith("port ")
            || nameAndDescription.contains("speaker")
            || nameAndDescription.contains("speakers")
            || nameAndDescription.contains("lautsprecher")
            || nameAndDescription.contains("output")
            || nameAndDescription.contains("ausgang")
            || nameAndDescription.contains("hdmi")
            || nameAndDescription.contains("display audio")
            || nameAndDescription.contains("wasapi");
    }

    /**
     * nextInt's upper bound is exclusive, so targets are 12 to 30 whole seconds: 1,058,400 to
     * 2,646,000 bytes. The top value equals MAX_CLIP_BYTES.
     */
    private static int randomClipBytes() {
        int seconds = ThreadLocalRandom.current().nextInt(12, 31);
        return BYTES_PER_SECOND * seconds;
    }

    /**
     * Current time plus a delay drawn uniformly from 240,000 to 600,000 ms inclusive.
     */
    private static long nextReplayTime() {
        return System.currentTimeMillis()
            + ThreadLocalRandom.current().nextLong(REPLAY_MIN_DELAY_MILLIS, REPLAY_MAX_DELAY_MILLIS + 1L);
    }

    /**
     * Runtime failures are only logged, so the setup screen still closes.
     */
    private static void saveClientConfig() {
        try {
            DreadHarvestClientConfig.SPEC.save();
        } catch (RuntimeException exception) {
            DreadHarvest.LOGGER.warn("Could not save Hushwalker microphone settings", exception);
        }
    }

    /**
     * The message is dropped when f_91074_ is null.
     */
    private static void clientMessage(String message) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5661_(Component.m_237113_(message), false);
        }
    }

    /**
     * Outcome of trying to start a replay. The tick retries on anything but PLAYED, and
     * triggerTestReplay maps each value to a chat line.
     */
    private enum ReplayResult {
        PLAYED,
        DISABLED,
        NO_CLIP,
        NO_DEVICE,
        ALREADY_PLAYING,
        FAILED
    }

    /**
     * Setup screen for one world key. Both exits store that key as ACCEPTED_MICROPHONE_WORLD,
     * which stops the tick from prompting again: one exit enables the selected device, the other
     * disables the microphone.
     */
    private static final class MicrophoneSetupScreen extends Screen {
        private final String worldKey;

        /**
         * When devices is non-empty, refreshDevices keeps selectedIndex inside it.
         */
        private List<String> devices = List.of();
        private int selectedIndex;
        private Button deviceButton;
        private Button useButton;

        private MicrophoneSetupScreen(String worldKey) {
            super(Component.m_237113_("Hushwalker Microphone"));
            this.worldKey = worldKey;
        }

        /**
         * Devices are loaded before the buttons exist, and the final updateButtons gives the
         * device button its first label. The four buttons are stacked 26 px apart below the
         * centre.
         */
        @Override
        protected void m_7856_() {
            refreshDevices();
            int buttonWidth = 210;
            int buttonX = this.f_96543_ / 2 - buttonWidth / 2;
            int buttonY = this.f_96544_ / 2 + 22;

            // Each press advances to the next device, wrapping to the first after the last.
            deviceButton = this.m_142416_(Button.m_253074_(Component.m_237113_(""), button -> {
                if (!devices.isEmpty()) {
                    selectedIndex = (selectedIndex + 1) % devices.size();
                    updateButtons();
                }
            }).m_252987_(buttonX, buttonY, buttonWidth, 20).m_253136_());

            useButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Use Selected Microphone"), button -> saveAndClose())
                .m_252987_(buttonX, buttonY + 26, buttonWidth, 20)
                .m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("Refresh Devices"), button -> {
                refreshDevices();
                updateButtons();
            }).m_252987_(buttonX, buttonY + 52, buttonWidth, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> finishWithoutWorkingMicrophone())
                .m_252987_(buttonX, buttonY + 78, buttonWidth, 20)
                .m_253136_());
            updateButtons();
        }

        /**
         * Preselects the saved device. A missing one (indexOf gives −1) falls back to index 0, the
         * default entry.
         */
        private void refreshDevices() {
            devices = ClientMicrophoneMemory.microphoneDeviceNames();
            String saved = DreadHarvestClientConfig.MICROPHONE_DEVICE.get();
            selectedIndex = Math.max(0, devices.indexOf(saved));
            if (selectedIndex >= devices.size()) {
                selectedIndex = 0;
            }
        }

        private void updateButtons() {
            if (deviceButton != null) {
                deviceButton.m_93666_(Component.m_237113_(devices.isEmpty()
                    ? "Device: none found"
                    : "Device: " + devices.get(selectedIndex)));
                deviceButton.f_93623_ = !devices.isEmpty();
            }
            if (useButton != null) {
                useButton.f_93623_ = !devices.isEmpty();
            }
        }

        /**
         * The device is test-opened before anything is saved, so one that cannot be opened never
         * reaches the config. After saving, ensureRecording starts capture right away instead of
         * waiting for the next tick.
         */
        private void saveAndClose() {
            if (devices.isEmpty()) {
                ClientMicrophoneMemory.clientMessage("Hushwalker: no microphone was found.");
                return;
            }
            String device = devices.get(selectedIndex);
            if (!ClientMicrophoneMemory.canOpenDevice(device)) {
                ClientMicrophoneMemory.clientMessage("Hushwalker: this microphone could not be opened. Try another device or refresh.");
                return;
            }
            DreadHarvestClientConfig.MICROPHONE_ENABLED.set(true);
            DreadHarvestClientConfig.MICROPHONE_DEVICE.set(device);
            DreadHarvestClientConfig.ACCEPTED_MICROPHONE_WORLD.set(worldKey);
            ClientMicrophoneMemory.saveClientConfig();
            ClientMicrophoneMemory.promptedSetupWorld = "";
            ClientMicrophoneMemory.ensureRecording(device);
            ClientMicrophoneMemory.clientMessage("Hushwalker: microphone selected.");
            Minecraft.m_91087_().m_91152_(null);
        }

        /**
         * Stores this world as accepted with the microphone disabled and no device. The tick then
         * calls stopRecording, and replays return DISABLED.
         */
        private void finishWithoutWorkingMicrophone() {
            DreadHarvestClientConfig.MICROPHONE_ENABLED.set(false);
            DreadHarvestClientConfig.MICROPHONE_DEVICE.set("");
            DreadHarvestClientConfig.ACCEPTED_MICROPHONE_WORLD.set(worldKey);
            ClientMicrophoneMemory.saveClientConfig();
            ClientMicrophoneMemory.promptedSetupWorld = "";
            ClientMicrophoneMemory.stopRecording();
            ClientMicrophoneMemory.clientMessage("Hushwalker: microphone setup closed. Use /hushwalkermic setup to try again.");
            Minecraft.m_91087_().m_91152_(null);
        }

        /**
         * Four centred lines of text spaced 16 px apart, plus a red warning when no device was
         * found.
         */
        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(graphics);
            int centerX = this.f_96543_ / 2;
            int titleY = this.f_96544_ / 2 - 86;
            graphics.m_280653_(this.f_96547_, Component.m_237113_("Select a microphone for The Hushwalker."), centerX, titleY, 0xFFFFFFFF);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("It can listen locally and replay different short parts of your voice."), centerX, titleY + 16, 0xFFFFAAAA);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("Clips stay in memory only and are cleared when you leave the world."), centerX, titleY + 32, 0xFFFFFF88);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("Pick a real microphone, or press Done if Windows exposes only output devices."), centerX, titleY + 48, 0xFFFFFFFF);
            if (devices.isEmpty()) {
                graphics.m_280653_(this.f_96547_, Component.m_237113_("No compatible microphone was found."), centerX, titleY + 72, 0xFFFF5555);
            }
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean m_6913_() {
            return false;
        }

        @Override
        public void m_7379_() {
            // The screen is only left through its buttons.
        }
    }

    /**
     * Opens the device through the same path used for recording and closes it at once. A failure
     * is logged and reported as false.
     */
    private static boolean canOpenDevice(String device) {
        try {
            TargetDataLine line = openTargetLine(device);
            line.close();
            return true;
        } catch (LineUnavailableException | IllegalArgumentException exception) {
            DreadHarvest.LOGGER.warn("Hushwalker microphone '{}' is not available", device, exception);
            return false;
        }
    }
}
