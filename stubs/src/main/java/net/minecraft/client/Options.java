// Stand-in for Minecraft's net.minecraft.client.Options (plain host for the mod; distances and sound volumes kept in options.txt).
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.sounds.SoundSource;

public class Options {
    private final OptionInstance<Integer> renderDistance = OptionInstance.intRange("Render Distance", 2, 32, 12);
    private final OptionInstance<Integer> simulationDistance = OptionInstance.intRange("Simulation Distance", 5, 32, 12);
    private final Map<SoundSource, OptionInstance<Double>> soundSourceVolumes = new EnumMap<>(SoundSource.class);
    private final File optionsFile;

    public Options(Minecraft minecraft, File gameDirectory) {
        for (SoundSource source : SoundSource.values()) soundSourceVolumes.put(source, OptionInstance.volume(label(source)));
        this.optionsFile = new File(gameDirectory, "options.txt");
        load();
    }

    private static String label(SoundSource source) {
        return switch (source.name()) {
            case "MASTER" -> "Master Volume";
            case "MUSIC" -> "Music";
            case "RECORDS" -> "Jukebox/Note Blocks";
            case "WEATHER" -> "Weather";
            case "BLOCKS" -> "Blocks";
            case "HOSTILE" -> "Hostile Creatures";
            case "NEUTRAL" -> "Friendly Creatures";
            case "PLAYERS" -> "Players";
            case "AMBIENT" -> "Ambient/Environment";
            case "VOICE" -> "Voice/Speech";
            default -> source.name();
        };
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

    public void load() {
        if (!optionsFile.isFile()) return;
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon), value = line.substring(colon + 1).trim();
                try {
                    if (key.equals("renderDistance")) renderDistance.value = Integer.parseInt(value);
                    else if (key.equals("simulationDistance")) simulationDistance.value = Integer.parseInt(value);
                    else if (key.startsWith("soundCategory_")) {
                        SoundSource source = SoundSource.valueOf(key.substring(14).toUpperCase(Locale.ROOT));
                        soundSourceVolumes.get(source).m_231514_(Double.parseDouble(value));
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
        } catch (IOException e) {
            System.err.println("Failed to load options: " + e);
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        lines.add("renderDistance:" + renderDistance.m_231551_());
        lines.add("simulationDistance:" + simulationDistance.m_231551_());
        soundSourceVolumes.forEach((source, option) -> lines.add("soundCategory_" + source.name().toLowerCase(Locale.ROOT) + ":" + option.m_231551_()));
        try {
            optionsFile.getParentFile().mkdirs();
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
            System.out.println("[file] " + optionsFile.getPath());
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
