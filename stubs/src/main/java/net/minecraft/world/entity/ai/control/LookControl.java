// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Vec3 v) { setLookAt(v.f_82479_, v.y, v.f_82481_); }
    public void setLookAt(double x, double y, double z) { setLookAt(x, y, z, mob.getHeadRotSpeed(), mob.getMaxHeadXRot()); }
    public void m_24960_(Entity e, float yMax, float xMax) { setLookAt(e.m_20185_(), e.m_20188_(), e.m_20189_(), yMax, xMax); } // setLookAt
    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        wantedX = x; wantedY = y; wantedZ = z;
        yMaxRotSpeed = yMax; xMaxRotAngle = xMax;
        lookAtCooldown = 2;
    }

    public boolean isLookingAtTarget() { return lookAtCooldown > 0; }
    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }

    public void tick() {
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
            double h = Math.sqrt(dx * dx + dz * dz);
            if (h > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
                float yaw = (float) (Math.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0f;
                float pitch = (float) -(Math.atan2(dy, h) * Mth.RAD_TO_DEG);
                mob.f_20885_ = rotateTowards(mob.f_20885_, yaw, yMaxRotSpeed);
                mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
            }
        } else {
            mob.m_146926_(rotateTowards(mob.m_146909_(), 0.0f, 5.0f));
            mob.f_20885_ = rotateTowards(mob.f_20885_, mob.f_20883_, 10.0f);
        }
    }

    protected static float rotateTowards(float from, float to, float maxDelta) {
        float d = Mth.wrapDegrees(to - from);
        return from + Mth.m_14036_(d, -maxDelta, maxDelta);
    }
}
