// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (plain host for the mod; set by the host's ModLoader).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
    public static final boolean production = true;
}
