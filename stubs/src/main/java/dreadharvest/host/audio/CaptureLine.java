// Stand-in for a microphone's capture line: delivers the 16-bit mono PCM of the WAV named by -Ddreadharvest.micWav, then silence.
package dreadharvest.host.audio;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

// Pacing: the device "captures" at the format's byte rate from start() on (the StandInLine clock), and read() blocks
// until that many bytes exist, as a real microphone does. The mod reads in a background loop and times clips with the
// wall clock (1.5 s of silence ends one), so a 10 s WAV takes 10 s. A reader falling more than a buffer behind loses
// the oldest bytes (overrun), also as a real line does.
final class CaptureLine extends StandInLine implements TargetDataLine {
    public static final String PROPERTY = "dreadharvest.micWav";
    private byte[] data;
    private long pos;

    CaptureLine(StandInMixer mixer, DataLine.Info info) {
        super(mixer, info);
    }

    @Override
    protected void openDevice() throws LineUnavailableException {
        String path = System.getProperty(PROPERTY, "");
        if (path.isBlank()) throw new LineUnavailableException("No microphone WAV: set -D" + PROPERTY + "=<file.wav>");
        try (AudioInputStream wav = AudioSystem.getAudioInputStream(new File(path))) {
            data = format.matches(wav.getFormat()) ? wav.readAllBytes() : AudioSystem.getAudioInputStream(format, wav).readAllBytes();
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
            LineUnavailableException failure = new LineUnavailableException("Cannot read microphone WAV " + path + " as " + format + ": " + e.getMessage());
            failure.initCause(e);
            throw failure;
        }
        pos = 0;
    }

    @Override
    protected void closeDevice() {
        data = null;
    }

    @Override
    public synchronized int available() {
        if (!open) return 0;
        long captured = clock();
        if (captured - pos > bufferSize) pos = captured - bufferSize; // overrun: oldest bytes are lost
        return (int) Math.max(0, captured - pos);
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (format != null && len % format.getFrameSize() != 0) throw new IllegalArgumentException("Not a whole number of frames: " + len);
        int done = 0;
        while (done < len) {
            int n;
            synchronized (this) {
                if (!open) break;
                n = Math.min(available(), len - done);
                if (n > 0) {
                    copy(b, off + done, n);
                    pos += n;
                } else if (!running) {
                    break;
                }
            }
            if (n > 0) done += n;
            else pause(nanosFor(len - done));
        }
        return done;
    }

    private void copy(byte[] b, int off, int n) {
        int fromFile = (int) Math.max(0, Math.min(n, data.length - pos));
        if (fromFile > 0) System.arraycopy(data, (int) pos, b, off, fromFile);
        Arrays.fill(b, off + fromFile, off + n, (byte) 0); // after the file: silence
    }

    @Override
    public void drain() {
        while (open && running && available() > 0) pause(nanosFor(available()));
    }

    @Override
    public synchronized void flush() {
        if (open) pos = clock();
    }

    @Override
    protected synchronized long positionBytes() {
        return pos;
    }
}
