// Stand-in for a sound card's data line: open/start/stop state, line events and a device clock running at the format's byte rate.
package dreadharvest.host.audio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

abstract class StandInLine implements DataLine {
    private final StandInMixer mixer;
    private final DataLine.Info info;
    private final List<LineListener> listeners = new CopyOnWriteArrayList<>();
    protected AudioFormat format;
    protected int bufferSize;
    protected volatile boolean open;
    protected volatile boolean running;
    private long clockBase;
    private long clockStartNanos;

    StandInLine(StandInMixer mixer, DataLine.Info info) {
        this.mixer = mixer;
        this.info = info;
    }

    protected abstract void openDevice() throws LineUnavailableException;
    protected abstract void closeDevice();

    public synchronized void open(AudioFormat requested, int requestedBufferSize) throws LineUnavailableException {
        if (open) return;
        boolean supported = false;
        for (AudioFormat f : info.getFormats()) supported |= requested.matches(f);
        if (!supported || requested.getSampleRate() <= 0) throw new IllegalArgumentException("Unsupported format: " + requested);
        format = requested;
        int frame = format.getFrameSize();
        int size = requestedBufferSize > 0 ? requestedBufferSize : (int) (format.getFrameRate() / 2) * frame;
        bufferSize = Math.max(frame, size - size % frame);
        clockBase = 0;
        openDevice();
        open = true;
        mixer.openLines.add(this);
        fire(LineEvent.Type.OPEN);
    }

    public void open(AudioFormat requested) throws LineUnavailableException { open(requested, AudioSystem.NOT_SPECIFIED); }

    @Override
    public void open() throws LineUnavailableException {
        open(new AudioFormat(44_100F, 16, 1, true, false));
    }

    @Override
    public synchronized void close() {
        if (!open) return;
        stop();
        open = false;
        closeDevice();
        mixer.openLines.remove(this);
        fire(LineEvent.Type.CLOSE);
    }

    @Override
    public synchronized void start() {
        if (!open || running) return;
        clockStartNanos = System.nanoTime();
        running = true;
        fire(LineEvent.Type.START);
    }

    @Override
    public synchronized void stop() {
        if (!running) return;
        clockBase = clock();
        running = false;
        fire(LineEvent.Type.STOP);
    }

    // Bytes the device has captured or played through since open, frame-aligned; it advances only while running.
    protected synchronized long clock() {
        if (!running) return clockBase;
        long bytes = clockBase + (long) ((System.nanoTime() - clockStartNanos) / 1e9 * format.getFrameRate()) * format.getFrameSize();
        return bytes;
    }

    // Restarts the clock at the given byte count (playback underrun: the device waited for data).
    protected synchronized void resetClock(long bytes) {
        clockBase = bytes;
        clockStartNanos = System.nanoTime();
    }

    protected long nanosFor(long bytes) {
        return (long) (bytes / (double) format.getFrameSize() / format.getFrameRate() * 1e9);
    }

    protected static void pause(long nanos) {
        try {
            Thread.sleep(Math.max(1L, Math.min(20L, nanos / 1_000_000L)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected abstract long positionBytes();

    @Override public AudioFormat getFormat() { return format; }
    @Override public int getBufferSize() { return bufferSize; }
    @Override public boolean isOpen() { return open; }
    @Override public boolean isRunning() { return running; }
    @Override public boolean isActive() { return running; }
    @Override public int getFramePosition() { return (int) getLongFramePosition(); }
    @Override public long getLongFramePosition() { return open ? positionBytes() / format.getFrameSize() : 0; }
    @Override public long getMicrosecondPosition() { return open ? (long) (getLongFramePosition() * 1e6 / format.getFrameRate()) : 0; }
    @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    @Override public Line.Info getLineInfo() { return info; }
    @Override public Control[] getControls() { return new Control[0]; }
    @Override public boolean isControlSupported(Control.Type control) { return false; }
    @Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls: " + control); }
    @Override public void addLineListener(LineListener listener) { listeners.add(listener); }
    @Override public void removeLineListener(LineListener listener) { listeners.remove(listener); }

    private void fire(LineEvent.Type type) {
        LineEvent event = new LineEvent(this, type, getLongFramePosition());
        for (LineListener l : listeners) l.update(event);
    }
}
