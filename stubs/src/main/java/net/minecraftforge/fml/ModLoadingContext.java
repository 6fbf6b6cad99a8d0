// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext (plain host for the mod; written from the mod's calls).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        configs.add(new ModConfig(type, spec, activeNamespace));
    }

    public String getActiveNamespace() {
        return activeNamespace;
    }

    /** Host: the mod being constructed. */
    public void setActiveNamespace(String namespace) {
        activeNamespace = namespace;
    }

    /** Host: configs registered so far. */
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
