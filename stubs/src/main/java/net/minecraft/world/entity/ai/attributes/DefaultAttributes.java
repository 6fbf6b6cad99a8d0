// Stand-in for Minecraft's DefaultAttributes (the player's plus those given to Forge by the mod).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

public final class DefaultAttributes {
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        if (type == EntityType.PLAYER) {
            return Player.createAttributes().m_22265_();
        }
        AttributeSupplier supplier = ForgeHooks.getAttributesView().get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type);
        }
        return supplier;
    }
}
