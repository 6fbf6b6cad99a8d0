// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes (plain host for the mod; written from the mod's calls).
// Vanilla entries plus those the mods gave through Forge's EntityAttributeCreationEvent (ForgeHooks.getAttributesView()).
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

public final class DefaultAttributes {
    private DefaultAttributes() { }

    private static Map<EntityType<? extends LivingEntity>, AttributeSupplier> vanilla;

    private static synchronized Map<EntityType<? extends LivingEntity>, AttributeSupplier> vanilla() {
        if (vanilla == null) vanilla = Map.of(EntityType.PLAYER, Player.createAttributes().m_22265_());
        return vanilla;
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = vanilla().get(type);
        if (s == null) s = ForgeHooks.getAttributesView().get(type);
        if (s == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        return s;
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return vanilla().containsKey(type) || ForgeHooks.getAttributesView().containsKey(type);
    }
}
