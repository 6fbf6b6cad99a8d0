// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (plain host for the mod; written from the mod's calls).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public Holder<DamageType> typeHolder() { return type; }
    public DamageType type() { return type.value(); }
    public String getMsgId() { return type.value().msgId(); }
    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }

    public Component getLocalizedDeathMessage(LivingEntity killed) {
        String name = killed.getName().getString();
        if (causingEntity != null) return Component.m_237113_(name + " was slain by " + causingEntity.getName().getString());
        return Component.m_237113_(name + " died");
    }
    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
