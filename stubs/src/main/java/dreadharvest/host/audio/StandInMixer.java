// Stand-in for a sound card mixer: a WAV-fed microphone line and a WAV-writing speaker.
package dreadharvest.host.audio;

import javax.sound.sampled.*;

public final class StandInMixer implements Mixer {
    static final Mixer.Info INFO = new Mixer.Info("Dread Harvest Stand-in Microphone", "Dread Harvest host",
            "WAV file microphone and playback (no sound card)", "1.0") { };
    static final StandInMixer INSTANCE = new StandInMixer();
    private static final AudioFormat PCM16_MONO = new AudioFormat(AudioSystem.NOT_SPECIFIED, 16, 1, true, false); // any rate
    private static final DataLine.Info TARGET = new DataLine.Info(TargetDataLine.class, PCM16_MONO);
    private static final DataLine.Info SOURCE = new DataLine.Info(SourceDataLine.class, PCM16_MONO);

    @Override public Mixer.Info getMixerInfo() { return INFO; }
    @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[] {SOURCE}; }
    @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[] {TARGET}; }
    @Override public Line.Info[] getSourceLineInfo(Line.Info info) { return info.matches(SOURCE) ? getSourceLineInfo() : new Line.Info[0]; }
    @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return info.matches(TARGET) ? getTargetLineInfo() : new Line.Info[0]; }
    @Override public boolean isLineSupported(Line.Info info) { return info.matches(SOURCE) || info.matches(TARGET); }
    @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }

    @Override
    public Line getLine(Line.Info info) {
        if (info.matches(TARGET)) {
            return new CaptureLine(TARGET);
        }
        if (info.matches(SOURCE)) {
            return new PlaybackLine(SOURCE);
        }
        throw new IllegalArgumentException("Unsupported " + info);
    }

    /**
     * Open lines are never reported here, though the Mixer contract returns the source and target
     * lines currently open.
     */
    @Override public Line[] getSourceLines() { return new Line[0]; }
    @Override public Line[] getTargetLines() { return new Line[0]; }
    @Override public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException(); }
    @Override public void unsynchronize(Line[] lines) { throw new IllegalArgumentException(); }
    @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
    @Override public void open() { }
    @Override public void close() { }
    @Override public boolean isOpen() { return true; } // a sound card is always there
    @Override public Control[] getControls() { return new Control[0]; }
    @Override public boolean isControlSupported(Control.Type control) { return false; }
    @Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
    /**
     * Listeners are dropped, so no OPEN or CLOSE events reach them, unlike a mixer that follows
     * the Line contract.
     */
    @Override public void addLineListener(LineListener listener) { }
    @Override public void removeLineListener(LineListener listener) { }
}
