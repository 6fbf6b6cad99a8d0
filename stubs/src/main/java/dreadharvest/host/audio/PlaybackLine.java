// Stand-in for a speaker's playback line: writes what it is given to the WAV named by -Ddreadharvest.speakerWav (header updated on drain/close).
package dreadharvest.host.audio;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

// Pacing: the device "plays" at the format's byte rate (the StandInLine clock): write() blocks while its buffer is
// full and drain() blocks until all written bytes are played, so a 5 s clip keeps the line busy for 5 s.
final class PlaybackLine extends StandInLine implements SourceDataLine {
    public static final String PROPERTY = "dreadharvest.speakerWav";
    private Path path;
    private RandomAccessFile file;
    private long written;

    PlaybackLine(StandInMixer mixer, DataLine.Info info) {
        super(mixer, info);
    }

    @Override
    protected void openDevice() throws LineUnavailableException {
        String name = System.getProperty(PROPERTY, "");
        if (name.isBlank()) throw new LineUnavailableException("No speaker WAV: set -D" + PROPERTY + "=<file.wav>");
        try {
            path = Path.of(name).toAbsolutePath();
            Files.createDirectories(path.getParent());
            file = new RandomAccessFile(path.toFile(), "rw");
            file.setLength(0);
            written = 0;
            writeHeader();
        } catch (IOException e) {
            LineUnavailableException failure = new LineUnavailableException("Cannot write speaker WAV " + name + ": " + e.getMessage());
            failure.initCause(e);
            throw failure;
        }
    }

    @Override
    protected void closeDevice() {
        try {
            writeHeader();
            file.close();
            System.out.println("[file] " + path);
        } catch (IOException e) {
            System.err.println("Speaker WAV " + path + " not finished: " + e);
        }
        file = null;
    }

    private synchronized long played() {
        return Math.min(clock(), written);
    }

    @Override
    public synchronized int available() {
        return open ? (int) (bufferSize - (written - played())) : 0;
    }

    @Override
    public int write(byte[] b, int off, int len) {
        if (format != null && len % format.getFrameSize() != 0) throw new IllegalArgumentException("Not a whole number of frames: " + len);
        int done = 0;
        while (done < len) {
            int n;
            synchronized (this) {
                if (!open) break;
                if (running && clock() > written) resetClock(written); // underrun: the device waited for data
                n = Math.min(available(), len - done);
                if (n > 0) {
                    try {
                        file.write(b, off + done, n);
                    } catch (IOException e) {
                        throw new IllegalStateException("Cannot write speaker WAV " + path, e);
                    }
                    written += n;
                } else if (!running) {
                    break;
                }
            }
            if (n > 0) done += n;
            else pause(nanosFor(len - done));
        }
        return done;
    }

    @Override
    public void drain() {
        long left;
        while (open && running && (left = written - played()) > 0) pause(nanosFor(left));
        synchronized (this) {
            if (!open) return;
            try {
                writeHeader();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write speaker WAV " + path, e);
            }
        }
    }

    @Override
    public synchronized void flush() {
        if (open) resetClock(written); // unplayed bytes are dropped from the device (the file keeps what it was given)
    }

    @Override
    protected long positionBytes() {
        return played();
    }

    private void writeHeader() throws IOException {
        int channels = format.getChannels(), rate = (int) format.getSampleRate(), bits = format.getSampleSizeInBits();
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt((int) (36 + written)).put("WAVE".getBytes())
            .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
            .putInt(rate * format.getFrameSize()).putShort((short) format.getFrameSize()).putShort((short) bits)
            .put("data".getBytes()).putInt((int) written);
        file.seek(0);
        file.write(h.array());
        file.seek(44 + written);
    }
}
