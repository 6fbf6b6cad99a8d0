/*
 * Registers the creature's entity type in the monster category with a fixed size and tracking
 * settings.
 */
package de.prironor.dreadharvest.registry;

import de.prironor.dreadharvest.HorrorCreature;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dreadharvest");

    /**
     * Hitbox is 0.9 by 3.2 blocks, with a client tracking range of 10 and an update interval of 2
     * ticks; the string passed to the final build call matches the registry name.
     */
    public static final RegistryObject<EntityType<HorrorCreature>> HORROR_CREATURE = ENTITY_TYPES.register("horror_creature", () -> EntityType.Builder.m_20704_(HorrorCreature::new, MobCategory.MONSTER)
            .m_20699_(0.9F, 3.2F)
            .m_20702_(10)
            .m_20717_(2)
            .m_20712_("horror_creature"));

    private ModEntities() {
    }
}
