// Stand-in for Minecraft's RandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    private double wantedX, wantedY, wantedZ;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean canUse() {
        // The game's goal ignores targets but skips ridden or long-idle mobs.
        if (mob.getTarget() != null || mob.m_217043_().m_188503_(120) != 0) {
            return false;
        }
        Vec3 pos = getPosition();
        if (pos == null) {
            return false;
        }
        wantedX = pos.f_82479_; wantedY = pos.y; wantedZ = pos.f_82481_;
        return true;
    }

    // a random spot on the ground within 10 blocks
    protected Vec3 getPosition() {
        int x = mob.m_146903_() + mob.m_217043_().m_188503_(21) - 10;
        int z = mob.m_146907_() + mob.m_217043_().m_188503_(21) - 10;
        BlockPos ground = mob.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, mob.m_146904_(), z));
        if (Math.abs(ground.m_123342_() - mob.m_146904_()) > 7) {
            return null;
        }
        return Vec3.atBottomCenterOf(ground);
    }

    @Override public boolean canContinueToUse() { return !mob.m_21573_().isDone(); }
    @Override public void start() { mob.m_21573_().moveTo(wantedX, wantedY, wantedZ, speedModifier); }
    @Override public void stop() { mob.m_21573_().m_26573_(); }
}
