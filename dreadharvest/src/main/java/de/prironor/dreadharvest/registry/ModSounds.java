/*
 * Registers ten sound events named horror_01 to horror_10 and also gathers them into one fixed
 * list in numeric order. Static fields initialise top to bottom, so the register is created first
 * and the list last, after all ten entries exist.
 */
package de.prironor.dreadharvest.registry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * Declared before every sound field because the helper registers into it during static
     * initialisation; moved lower, it would still be null when first used.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "dreadharvest");
    public static final RegistryObject<SoundEvent> HORROR_01 = register("horror_01");
    public static final RegistryObject<SoundEvent> HORROR_02 = register("horror_02");
    public static final RegistryObject<SoundEvent> HORROR_03 = register("horror_03");
    public static final RegistryObject<SoundEvent> HORROR_04 = register("horror_04");
    public static final RegistryObject<SoundEvent> HORROR_05 = register("horror_05");
    public static final RegistryObject<SoundEvent> HORROR_06 = register("horror_06");
    public static final RegistryObject<SoundEvent> HORROR_07 = register("horror_07");
    public static final RegistryObject<SoundEvent> HORROR_08 = register("horror_08");
    public static final RegistryObject<SoundEvent> HORROR_09 = register("horror_09");
    public static final RegistryObject<SoundEvent> HORROR_10 = register("horror_10");
    /**
     * Immutable list holding the registry objects rather than the events, so it can be built
     * before registration and read through get later.
     */
    public static final List<RegistryObject<SoundEvent>> HORROR_SOUNDS = List.of(
            HORROR_01,
            HORROR_02,
            HORROR_03,
            HORROR_04,
            HORROR_05,
            HORROR_06,
            HORROR_07,
            HORROR_08,
            HORROR_09,
            HORROR_10
    );

    private ModSounds() {
    }

    /**
     * Uses one name for both the registry entry and the event id, so horror_05 becomes
     * dreadharvest:horror_05 in both places.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation("dreadharvest", name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }
}
