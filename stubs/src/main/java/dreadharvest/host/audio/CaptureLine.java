// Stand-in for a microphone: the WAV named by -Ddreadharvest.micWav, then silence.
package dreadharvest.host.audio;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import javax.sound.sampled.*;

// Bytes appear at the format's rate from start() on; a reader a buffer behind loses the oldest.
final class CaptureLine extends StandInLine implements TargetDataLine {
    private byte[] data;
    private long readPosition;

    CaptureLine(DataLine.Info info) {
        super(info);
    }

    @Override
    protected void openDevice() throws LineUnavailableException {
        String path = System.getProperty("dreadharvest.micWav", "");
        try (AudioInputStream wav = AudioSystem.getAudioInputStream(new File(path))) {
            data = AudioSystem.getAudioInputStream(format, wav).readAllBytes();
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException exception) {
            throw (LineUnavailableException) new LineUnavailableException("Microphone WAV '" + path + "': " + exception).initCause(exception);
        }
        readPosition = 0;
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
        readPosition = Math.max(readPosition, captured - bufferSize);
        return (int) (captured - readPosition);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        return transfer(buffer, offset, length);
    }

    @Override
    protected int move(byte[] buffer, int offset, int max) {
        int count = Math.min(available(), max);
        int fromFile = (int) Math.max(0, Math.min(count, data.length - readPosition));
        System.arraycopy(data, (int) Math.min(readPosition, data.length), buffer, offset, fromFile);
        Arrays.fill(buffer, offset + fromFile, offset + count, (byte) 0);
        readPosition += count;
        return count;
    }

    @Override
    protected long pending() {
        return available();
    }

    @Override
    public synchronized void flush() {
        readPosition = clock();
    }
}
