/*
 * Provides a common config spec with no entries, built once into SPEC.
 */
package de.prironor.dreadharvest;

import net.minecraftforge.common.ForgeConfigSpec;

public final class DreadHarvestCommonConfig {
    public static final ForgeConfigSpec SPEC = new ForgeConfigSpec.Builder().build();

    private DreadHarvestCommonConfig() {
    }
}
