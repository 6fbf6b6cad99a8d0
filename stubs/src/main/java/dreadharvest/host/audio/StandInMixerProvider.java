// Stand-in for a sound card's MixerProvider (found through META-INF/services).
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
        return StandInMixer.INSTANCE; // AudioSystem asks only for the info above (or null: the default)
    }
}
