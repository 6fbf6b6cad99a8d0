// Stand-in for Minecraft's Options (distances and sound volumes; nothing is saved).
package net.minecraft.client;

import java.io.File;
import java.util.*;
import net.minecraft.sounds.SoundSource;

public class Options {
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("Render Distance", 12);
    private final OptionInstance<Integer> simulationDistance = new OptionInstance<>("Simulation Distance", 12);
    private final Map<SoundSource, OptionInstance<Double>> soundSourceVolumes = new EnumMap<>(SoundSource.class);

    /**
     * The game directory is ignored, so options.txt is never read, unlike Minecraft, which loads
     * stored settings over these defaults.
     */
    public Options(Minecraft minecraft, File gameDirectory) {
        for (SoundSource source : SoundSource.values()) {
            String name = source.name();
            soundSourceVolumes.put(source, new OptionInstance<>(name.charAt(0) + name.substring(1).toLowerCase(Locale.ROOT), 1.0D));
        }
    }

    public OptionInstance<Integer> m_231984_() { // renderDistance
        return renderDistance;
    }

    public OptionInstance<Integer> m_232001_() { // simulationDistance
        return simulationDistance;
    }

    public OptionInstance<Double> getSoundSourceOptionInstance(SoundSource source) {
        return soundSourceVolumes.get(source);
    }

    public float getSoundSourceVolume(SoundSource source) {
        return soundSourceVolumes.get(source).m_231551_().floatValue();
    }
}
