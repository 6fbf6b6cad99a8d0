// Stand-in for a speaker: on close, writes what it played to -Ddreadharvest.speakerWav.
package dreadharvest.host.audio;

import java.io.*;
import java.nio.file.*;
import javax.sound.sampled.*;

final class PlaybackLine extends StandInLine implements SourceDataLine {
    private ByteArrayOutputStream written;

    PlaybackLine(DataLine.Info info) {
        super(info);
    }

    @Override
    protected void openDevice() throws LineUnavailableException {
        if (System.getProperty("dreadharvest.speakerWav", "").isBlank()) {
            throw new LineUnavailableException("No -Ddreadharvest.speakerWav=<file.wav>");
        }
        written = new ByteArrayOutputStream();
    }

    @Override
    protected void closeDevice() {
        Path path = Path.of(System.getProperty("dreadharvest.speakerWav")).toAbsolutePath();
        byte[] pcm = written.toByteArray();
        try {
            Files.createDirectories(path.getParent());
            AudioInputStream stream = new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / format.getFrameSize());
            AudioSystem.write(stream, AudioFileFormat.Type.WAVE, path.toFile());
            System.out.println("[file] " + path);
        } catch (IOException exception) {
            System.err.println("Speaker WAV not written: " + exception);
        }
    }

    @Override
    protected synchronized long pending() {
        return written.size() - Math.min(clock(), written.size());
    }

    @Override
    public synchronized int available() {
        return open ? (int) (bufferSize - pending()) : 0;
    }

    @Override
    public int write(byte[] buffer, int offset, int length) {
        // No check here that length is a whole number of frames, which Java Sound requires and
        // enforces with an IllegalArgumentException.
        return transfer(buffer, offset, length);
    }

    @Override
    protected int move(byte[] buffer, int offset, int max) {
        if (running && clock() > written.size()) {
            resetClock(written.size()); // underrun: the device waited for data
        }
        int count = Math.min(available(), max);
        written.write(buffer, offset, count);
        return count;
    }

    @Override
    public synchronized void flush() {
        // Flushed bytes stay in the WAV written on close, whereas Java Sound discards flushed
        // data.
        resetClock(written.size());
    }
}
