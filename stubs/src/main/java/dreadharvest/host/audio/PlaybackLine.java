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
        } catch (IOException e) {
            System.err.println("Speaker WAV not written: " + e);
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
    public int write(byte[] b, int off, int len) {
        return transfer(b, off, len);
    }

    @Override
    protected int move(byte[] b, int off, int max) {
        if (running && clock() > written.size()) {
            resetClock(written.size()); // underrun: the device waited for data
        }
        int n = Math.min(available(), max);
        written.write(b, off, n);
        return n;
    }

    @Override
    public synchronized void flush() {
        resetClock(written.size());
    }
}
