// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity entity) { this.type = type; this.causingEntity = entity; }

    public Entity getEntity() { return causingEntity; }

    /**
     * Gives literal English text; Minecraft returns a translatable death.attack message.
     */
    public Component getLocalizedDeathMessage(LivingEntity killed) {
        String name = killed.getName().getString();
        if (causingEntity != null) {
            return Component.m_237113_(name + " was slain by " + causingEntity.getName().getString());
        }
        return Component.m_237113_(name + " died");
    }
}
