// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) { super(mob, speedModifier); }

    /**
     * Retries the parent up to ten times for a spot with no fluid at or below it, not Minecraft's
     * land search.
     */
    @Override protected Vec3 getPosition() {
        for (int i = 0; i < 10; i++) {
            Vec3 position = super.getPosition();
            if (position == null) {
                continue;
            }
            BlockPos pos = BlockPos.m_274561_(position.f_82479_, position.y, position.f_82481_);
            if (mob.m_9236_().m_8055_(pos).m_60819_().m_76178_() && mob.m_9236_().m_8055_(pos.m_7495_()).m_60819_().m_76178_()) {
                return position;
            }
        }
        return null;
    }
}
