// Stand-in for a sound card mixer: one capture line fed from a WAV file (-Ddreadharvest.micWav) and one playback line written to a WAV file (-Ddreadharvest.speakerWav).
package dreadharvest.host.audio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

public final class StandInMixer implements Mixer {
    public static final String NAME = "Dread Harvest Stand-in Microphone";
    // Mixer.Info equality is identity, so the one instance is shared by every provider instance.
    static final Mixer.Info INFO = new Mixer.Info(NAME, "Dread Harvest host", "WAV file microphone and playback (no sound card)", "1.0") { };
    static final StandInMixer INSTANCE = new StandInMixer();
    // 16-bit signed little-endian mono at any rate; the capture line converts the WAV to the rate opened with.
    static final AudioFormat PCM16_MONO = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 1, 2, AudioSystem.NOT_SPECIFIED, false);
    private static final DataLine.Info TARGET = new DataLine.Info(TargetDataLine.class, new AudioFormat[] {PCM16_MONO}, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
    private static final DataLine.Info SOURCE = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {PCM16_MONO}, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
    final List<Line> openLines = new CopyOnWriteArrayList<>();
    private boolean open;

    private StandInMixer() {
    }

    @Override public Mixer.Info getMixerInfo() { return INFO; }
    @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[] {SOURCE}; }
    @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[] {TARGET}; }
    @Override public Line.Info[] getSourceLineInfo(Line.Info info) { return info.matches(SOURCE) ? getSourceLineInfo() : new Line.Info[0]; }
    @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return info.matches(TARGET) ? getTargetLineInfo() : new Line.Info[0]; }
    @Override public boolean isLineSupported(Line.Info info) { return info.matches(SOURCE) || info.matches(TARGET); }
    @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }

    @Override
    public Line getLine(Line.Info info) {
        if (info.matches(TARGET)) return new CaptureLine(this, TARGET);
        if (info.matches(SOURCE)) return new PlaybackLine(this, SOURCE);
        throw new IllegalArgumentException("Line not supported: " + info);
    }

    @Override public Line[] getSourceLines() { return openLines.stream().filter(l -> l instanceof SourceDataLine).toArray(Line[]::new); }
    @Override public Line[] getTargetLines() { return openLines.stream().filter(l -> l instanceof TargetDataLine).toArray(Line[]::new); }
    @Override public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("Synchronization not supported"); }
    @Override public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("Synchronization not supported"); }
    @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
    @Override public void open() { open = true; }
    @Override public void close() { open = false; }
    @Override public boolean isOpen() { return open; }
    @Override public Control[] getControls() { return new Control[0]; }
    @Override public boolean isControlSupported(Control.Type control) { return false; }
    @Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls: " + control); }
    @Override public void addLineListener(LineListener listener) { }
    @Override public void removeLineListener(LineListener listener) { }
}
