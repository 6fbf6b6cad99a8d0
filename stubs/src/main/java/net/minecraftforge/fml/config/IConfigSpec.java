// Stand-in for Forge's net.minecraftforge.fml.config.IConfigSpec (plain host for the mod).
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    void acceptConfig(CommentedConfig data);

    boolean isCorrect(CommentedConfig config);

    int correct(CommentedConfig config);
}
