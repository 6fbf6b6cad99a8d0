// Stand-in for a sound card's data line: open/start/stop and a clock at the byte rate.
package dreadharvest.host.audio;

import javax.sound.sampled.*;

abstract class StandInLine implements DataLine {
    private final DataLine.Info info;
    protected AudioFormat format;
    protected int bufferSize;
    protected volatile boolean open;
    protected volatile boolean running;
    private long clockBase;
    private long clockStartNanos;

    StandInLine(DataLine.Info info) {
        this.info = info;
    }

    protected abstract void openDevice() throws LineUnavailableException;

    protected abstract void closeDevice();

    // Moves (under the lock) up to max bytes the device can take or give now.
    protected abstract int move(byte[] buffer, int offset, int max);

    // Bytes still to be played (speaker) or read (microphone).
    protected abstract long pending();

    // Blocks until length bytes are moved, the line stops or it closes.
    protected int transfer(byte[] buffer, int offset, int length) {
        int done = 0;
        while (done < length) {
            int moved;
            synchronized (this) {
                if (!open) {
                    break;
                }
                moved = move(buffer, offset + done, length - done);
                if (moved == 0 && !running) {
                    break;
                }
            }
            if (moved > 0) {
                done += moved;
            } else {
                pause(length - done);
            }
        }
        return done;
    }

    @Override
    public void drain() {
        // Returns at once while the line is stopped, unlike Java Sound, where drain on a stopped
        // line with queued data blocks until the line runs and empties.
        while (open && running && pending() > 0) {
            pause(pending());
        }
    }

    public synchronized void open(AudioFormat requested, int requestedBufferSize) throws LineUnavailableException {
        if (open) {
            return;
        }
        if (!requested.matches(info.getFormats()[0])) {
            throw new IllegalArgumentException("Unsupported format: " + requested);
        }
        format = requested;
        int frame = format.getFrameSize();
        bufferSize = requestedBufferSize > 0 ? requestedBufferSize - requestedBufferSize % frame : (int) format.getFrameRate() / 2 * frame;
        clockBase = 0;
        openDevice();
        open = true;
    }

    public void open(AudioFormat requested) throws LineUnavailableException {
        open(requested, AudioSystem.NOT_SPECIFIED);
    }

    @Override
    public void open() throws LineUnavailableException {
        open(new AudioFormat(44_100F, 16, 1, true, false));
    }

    @Override
    public synchronized void close() {
        if (open) {
            stop();
            open = false;
            closeDevice();
        }
    }

    @Override
    public synchronized void start() {
        if (open && !running) {
            clockStartNanos = System.nanoTime();
            running = true;
        }
    }

    @Override
    public synchronized void stop() {
        if (running) {
            clockBase = clock();
            running = false;
        }
    }

    // Bytes captured or played since open, frame-aligned; advances only while running.
    protected synchronized long clock() {
        if (!running) {
            return clockBase;
        }
        return clockBase + (long) ((System.nanoTime() - clockStartNanos) / 1e9 * format.getFrameRate()) * format.getFrameSize();
    }

    protected synchronized void resetClock(long bytes) {
        clockBase = bytes;
        clockStartNanos = System.nanoTime();
    }

    // Sleeps about as long as the device needs for this many bytes (1 to 20 ms).
    protected void pause(long bytes) {
        try {
            Thread.sleep(Math.max(1L, Math.min(20L, (long) (bytes * 1000 / format.getFrameRate() / format.getFrameSize()))));
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
    }

    @Override public AudioFormat getFormat() { return format; }
    @Override public int getBufferSize() { return bufferSize; }
    @Override public boolean isOpen() { return open; }
    @Override public boolean isRunning() { return running; }
    @Override public boolean isActive() { return running; }
    @Override public int getFramePosition() { return (int) getLongFramePosition(); }
    @Override public long getLongFramePosition() { return open ? clock() / format.getFrameSize() : 0; }
    @Override public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / format.getFrameRate()); }
    @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    @Override public Line.Info getLineInfo() { return info; }
    @Override public Control[] getControls() { return new Control[0]; }
    @Override public boolean isControlSupported(Control.Type control) { return false; }
    @Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
    /**
     * Listeners are dropped, so no OPEN, CLOSE, START or STOP events are ever sent, unlike Java
     * Sound lines.
     */
    @Override public void addLineListener(LineListener listener) { }
    @Override public void removeLineListener(LineListener listener) { }
}
