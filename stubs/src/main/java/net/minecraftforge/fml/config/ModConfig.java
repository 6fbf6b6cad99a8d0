// Stand-in for Forge's ModConfig (night-config TOML files under config/).
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.nio.file.*;
import java.util.Locale;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final IConfigSpec<?> spec;
    private final String fileName;

    /**
     * Takes a mod id where Forge takes the mod's container.
     */
    public ModConfig(Type type, IConfigSpec<?> spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public Type getType() { return type; }

    /** Host: loads (or creates with defaults) the file in configDir and hands it to the spec. */
    public void load(Path configDir) throws IOException {
        Files.createDirectories(configDir);
        Path file = configDir.resolve(fileName);
        boolean existed = Files.exists(file);
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build();
        data.load();
        if (spec.correct(data) > 0 || !existed) {
            data.save();
            System.out.println("[file] " + file);
        }
        spec.acceptConfig(data);
    }
}
