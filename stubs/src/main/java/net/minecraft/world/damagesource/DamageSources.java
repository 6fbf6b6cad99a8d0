// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Types are built directly here, not looked up in a damage type registry.
     */
    private final Holder<DamageType> mob = Holder.direct(new DamageType("mob", 0.1f));
    private final Holder<DamageType> player = Holder.direct(new DamageType("player", 0.1f));

    public DamageSource m_269333_(LivingEntity mobEntity) { return new DamageSource(mob, mobEntity); } // mobAttack
    public DamageSource playerAttack(Player attacker) { return new DamageSource(player, attacker); }
}
