// Stand-in for a microphone: the WAV named by -Ddreadharvest.micWav, then silence.
package dreadharvest.host.audio;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import javax.sound.sampled.*;

// Bytes appear at the format's rate from start() on; a reader a buffer behind loses the oldest.
final class CaptureLine extends StandInLine implements TargetDataLine {
    private byte[] data;
    private long pos;

    CaptureLine(DataLine.Info info) {
        super(info);
    }

    @Override
    protected void openDevice() throws LineUnavailableException {
        String path = System.getProperty("dreadharvest.micWav", "");
        try (AudioInputStream wav = AudioSystem.getAudioInputStream(new File(path))) {
            data = AudioSystem.getAudioInputStream(format, wav).readAllBytes();
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
            throw (LineUnavailableException) new LineUnavailableException("Microphone WAV '" + path + "': " + e).initCause(e);
        }
        pos = 0;
    }

    @Override
    protected void closeDevice() {
        data = null;
    }

    @Override
    public synchronized int available() {
        if (!open) {
            return 0;
        }
        long captured = clock();
        pos = Math.max(pos, captured - bufferSize);
        return (int) (captured - pos);
    }

    @Override
    public int read(byte[] b, int off, int len) {
        return transfer(b, off, len);
    }

    @Override
    protected int move(byte[] b, int off, int max) {
        int n = Math.min(available(), max);
        int fromFile = (int) Math.max(0, Math.min(n, data.length - pos));
        System.arraycopy(data, (int) Math.min(pos, data.length), b, off, fromFile);
        Arrays.fill(b, off + fromFile, off + n, (byte) 0);
        pos += n;
        return n;
    }

    @Override
    protected long pending() {
        return available();
    }

    @Override
    public synchronized void flush() {
        pos = clock();
    }
}
