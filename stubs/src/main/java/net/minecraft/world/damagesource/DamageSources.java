// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (plain host for the mod; written from the mod's calls).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Holder<DamageType> generic = Holder.direct(new DamageType("generic", 0f));
    private final Holder<DamageType> mob = Holder.direct(new DamageType("mob", 0.1f));
    private final Holder<DamageType> player = Holder.direct(new DamageType("player", 0.1f));
    private final Holder<DamageType> fall = Holder.direct(new DamageType("fall", 0f));

    public DamageSource generic() { return new DamageSource(generic); }
    public DamageSource fall() { return new DamageSource(fall); }
    public DamageSource m_269333_(LivingEntity mobEntity) { return new DamageSource(mob, mobEntity); } // mobAttack
    public DamageSource playerAttack(Player attacker) { return new DamageSource(player, attacker); }
}
