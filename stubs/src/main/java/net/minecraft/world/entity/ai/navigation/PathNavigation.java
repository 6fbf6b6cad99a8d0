// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    // walks straight toward the target position or entity, stepping up single blocks; stops when there or stuck
    private final Mob mob;
    private double speedModifier;
    private Vec3 target;
    private Entity targetEntity;
    private int stuckTicks;

    protected PathNavigation(Mob mob, Level level) { this.mob = mob; }

    public boolean m_5624_(Entity entity, double speed) { // moveTo
        if (entity == null || entity.isRemoved()) {
            return false;
        }
        targetEntity = entity;
        target = entity.m_20182_();
        speedModifier = speed;
        stuckTicks = 0;
        return true;
    }

    /**
     * Always returns true; the game's navigation returns false when it finds no path.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetEntity = null;
        target = new Vec3(x, y, z);
        speedModifier = speed;
        stuckTicks = 0;
        return true;
    }

    public void m_26573_() { target = null; targetEntity = null; } // stop
    public boolean isDone() { return target == null; }

    public void tick() {
        if (target == null) {
            return;
        }
        if (targetEntity != null) {
            if (targetEntity.isRemoved() || targetEntity.m_9236_() != mob.m_9236_()) { m_26573_(); return; }
            target = targetEntity.m_20182_();
        }
        double dx = target.f_82479_ - mob.m_20185_(), dz = target.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double reach = targetEntity != null ? (mob.getBbWidth() + targetEntity.getBbWidth()) / 2.0 + 0.25 : 0.5;
        if (dist <= reach) { m_26573_(); return; }
        double speed = mob.getAttributeValue(Attributes.f_22279_) * speedModifier;
        double step = Math.min(speed * speed * 0.98 / (1.0 - 0.546), dist - reach * 0.5);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
        // Moves the mob directly; the game's navigation hands the next point to the move control.
        mob.move(MoverType.SELF, new Vec3(dx / dist * step, 0, dz / dist * step));
        if (mob.f_19862_) {
            if (++stuckTicks > 60) {
                m_26573_();
            }
        } else {
            stuckTicks = 0;
        }
    }
}
