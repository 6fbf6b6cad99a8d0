// Stand-in for Minecraft's FloatGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.JUMP));
    }

    @Override public boolean canUse() { return !mob.m_9236_().m_8055_(mob.m_20183_()).m_60819_().m_76178_(); }
    @Override public void tick() {
        if (mob.m_217043_().m_188501_() < 0.8f) {
            // Adds lift directly; the game's goal uses the jump control.
            mob.setDeltaMovement(mob.m_20184_().add(0, 0.12, 0));
        }
    }
}
