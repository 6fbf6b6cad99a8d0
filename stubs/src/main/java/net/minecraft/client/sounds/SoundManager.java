// Stand-in for Minecraft's SoundManager (prints each sound with its category-scaled volume).
package net.minecraft.client.sounds;

import java.util.Locale;
import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    private final Options options;

    public SoundManager(Options options) {
        this.options = options;
    }

    public void play(SoundInstance sound) {
        SoundSource source = sound.getSource();
        float category = source == SoundSource.MASTER ? 1.0F : options.getSoundSourceVolume(source);
        float volume = Math.min(1.0F, sound.getVolume() * category * options.getSoundSourceVolume(SoundSource.MASTER));
        float pitch = Math.max(0.5F, Math.min(2.0F, sound.getPitch()));
        if (volume > 0.0F) {
            // Nothing is played; the sound is only printed.
            System.out.println(String.format(Locale.ROOT, "[sound] %s volume %.2f pitch %.2f", sound.getLocation(), volume, pitch));
        }
    }
}
