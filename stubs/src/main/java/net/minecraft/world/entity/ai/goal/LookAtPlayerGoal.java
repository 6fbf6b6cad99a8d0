// Stand-in for Minecraft's LookAtPlayerGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.*;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean canUse() {
        if (mob.m_217043_().m_188501_() >= 0.02f) {
            return false;
        }
        if (mob.getTarget() != null) { lookAt = mob.getTarget(); return true; }
        lookAt = null;
        double best = Double.MAX_VALUE;
        // No range test here, unlike the real goal: a box-corner pick beyond lookDistance fails
        // canContinueToUse.
        for (LivingEntity candidate : mob.m_9236_().getEntitiesOfClass(lookAtType, mob.m_20191_().inflate(lookDistance, 3.0, lookDistance), entity -> entity != mob && entity.m_6084_())) {
            double distance = mob.m_20280_(candidate);
            if (distance < best) { best = distance; lookAt = candidate; }
        }
        return lookAt != null;
    }

    @Override public boolean canContinueToUse() {
        return lookAt != null && lookAt.m_6084_() && mob.m_20280_(lookAt) <= lookDistance * lookDistance && lookTime > 0;
    }

    @Override public void start() { lookTime = 40 + mob.m_217043_().m_188503_(40); }
    @Override public void stop() { lookAt = null; }
    @Override public void tick() {
        if (lookAt.m_6084_()) {
            mob.m_21563_().setLookAt(lookAt.m_20185_(), lookAt.m_20188_(), lookAt.m_20189_());
        }
        lookTime--;
    }
}
