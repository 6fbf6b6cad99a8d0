// Stand-in for a sound card's javax.sound.sampled mixer provider (the JDK finds it through META-INF/services).
package dreadharvest.host.audio;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class StandInMixerProvider extends MixerProvider {
    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {StandInMixer.INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info != null && info != StandInMixer.INFO) throw new IllegalArgumentException("Not this provider's mixer: " + info);
        return StandInMixer.INSTANCE;
    }
}
