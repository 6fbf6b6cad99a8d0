/*
 * Builds a Forge client config spec once, in the static initializer, holding opt-in switches for
 * desktop effects, the real-effects disclaimer, geolocation signs and the microphone, plus the
 * horror sound volume. The volume is cached in a volatile runtime field. The first read loads that
 * field lazily from the config, or a setter overrides it, and both paths clamp it to 0.0–1.0. The
 * geolocation getter falls back to false whenever reading the config throws.
 */
package de.prironor.dreadharvest;

import net.minecraftforge.common.ForgeConfigSpec;

public final class DreadHarvestClientConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLE_REAL_DESKTOP_EFFECTS;
    public static final ForgeConfigSpec.BooleanValue ACCEPTED_REAL_DESKTOP_DISCLAIMER;
    public static final ForgeConfigSpec.BooleanValue PRIVATE_DATA_WARNINGS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_GEOLOCATION_SIGNS;
    public static final ForgeConfigSpec.ConfigValue<String> ACCEPTED_REAL_DESKTOP_WORLD;
    public static final ForgeConfigSpec.DoubleValue HORROR_SOUND_VOLUME;
    public static final ForgeConfigSpec.BooleanValue MICROPHONE_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<String> MICROPHONE_DEVICE;
    public static final ForgeConfigSpec.ConfigValue<String> ACCEPTED_MICROPHONE_WORLD;
    /**
     * Starts at full volume, so callers hear 1.0 until the config is loaded or the setter runs;
     * volatile so a value written on one thread is visible to others.
     */
    private static volatile double horrorSoundVolumeRuntime = 1.0D;
    /**
     * Once true, horrorSoundVolume never re-reads the config, so later config edits reach the
     * cache only through setHorrorSoundVolumeRuntime.
     */
    private static volatile boolean horrorSoundVolumeLoaded;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        ENABLE_REAL_DESKTOP_EFFECTS = builder
                .comment("When true, The Hushwalker can write note text files to the real local Desktop and show closeable error-warning windows.",
                        "Set false to keep only in-game effects and Minecraft-folder note fallbacks.")
                .define("enableRealDesktopEffects", true);
        ACCEPTED_REAL_DESKTOP_DISCLAIMER = builder
                .comment("Set true after the world/server disclaimer was accepted.", "Real Desktop note files and real error-warning windows are not used until this is true.")
                .define("acceptedRealDesktopDisclaimer", false);
        PRIVATE_DATA_WARNINGS = builder
                .comment("When true, warning dialogs may include local device address information such as the LAN IP.", "The mod does not read browser history, documents, or physical home address data.")
                .define("privateDataWarnings", false);
        ENABLE_GEOLOCATION_SIGNS = builder
                .comment("When true, the Singleplayer owner's Hushwalker sign scare can make one HTTPS request to estimate country and city from the public IP address.",
                        "The result is cached only in memory for the current game session and is not written to logs or disk. Dedicated Multiplayer servers never perform this lookup.")
                .define("enableGeolocationSigns", true);
        ACCEPTED_REAL_DESKTOP_WORLD = builder
                .comment("World or server id that last accepted the real-effects disclaimer.", "When this differs from the current world/server, the disclaimer is shown again.")
                .define("acceptedRealDesktopWorld", "");
        HORROR_SOUND_VOLUME = builder
                .comment("Volume multiplier for Hushwalker horror sounds.", "0.0 is muted, 1.0 is full volume.")
                .defineInRange("horrorSoundVolume", 1.0D, 0.0D, 1.0D);
        MICROPHONE_ENABLED = builder
                .comment("When true, the client-side Hushwalker microphone memory can listen to the selected microphone after the setup screen is accepted.",
                        "Recorded clips are kept in memory for replay scares and are not written to disk by this feature.")
                .define("microphoneEnabled", false);
        MICROPHONE_DEVICE = builder
                .comment("Name of the selected local microphone device.")
                .define("microphoneDevice", "");
        ACCEPTED_MICROPHONE_WORLD = builder
                .comment("World or server id that last completed the microphone setup screen.", "When this differs from the current world/server, the microphone setup screen is shown again.")
                .define("acceptedMicrophoneWorld", "");
        // The values become readable only after this spec is registered and loaded, and a get
        // before then can throw, which is why the getters below catch RuntimeException.
        SPEC = builder.build();
    }

    private DreadHarvestClientConfig() {
    }

    /**
     * Lazy on first call, so reading the volume costs one config access at most until the cache is
     * replaced.
     */
    public static double horrorSoundVolume() {
        if (!horrorSoundVolumeLoaded) {
            loadHorrorSoundVolume();
        }
        return horrorSoundVolumeRuntime;
    }

    /**
     * A failed read turns geolocation signs off instead of using the true default.
     */
    public static boolean geolocationSignsEnabled() {
        try {
            return ENABLE_GEOLOCATION_SIGNS.get();
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /**
     * For example, 1.5 is stored as 1.0 and -0.2 as 0.0; marking it loaded stops a later lazy load
     * from overwriting the value.
     */
    public static void setHorrorSoundVolumeRuntime(double value) {
        horrorSoundVolumeRuntime = clampVolume(value);
        horrorSoundVolumeLoaded = true;
    }

    /**
     * On failure it logs, falls back to 1.0 and still marks the value loaded, so the broken read
     * is not retried on every call.
     */
    private static void loadHorrorSoundVolume() {
        try {
            horrorSoundVolumeRuntime = clampVolume(HORROR_SOUND_VOLUME.get());
        } catch (RuntimeException exception) {
            DreadHarvest.LOGGER.warn("Could not read Hushwalker horror sound volume config", exception);
            horrorSoundVolumeRuntime = 1.0D;
        }
        horrorSoundVolumeLoaded = true;
    }

    /**
     * Applies min before max: 0.4 stays 0.4, 2.0 becomes 1.0, -3.0 becomes 0.0.
     */
    private static double clampVolume(double value) {
        return Math.max(0.0D, Math.min(1.0D, value));
    }
}
