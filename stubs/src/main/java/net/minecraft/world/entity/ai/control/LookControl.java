// Stand-in for Minecraft's LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;

public class LookControl {
    private final Mob mob;
    private float yMaxRotSpeed;
    private float xMaxRotAngle;
    private int lookAtCooldown;
    private double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * Uses fixed limits of 10 and 40 degrees; the game's control asks the mob for them.
     */
    public void setLookAt(double x, double y, double z) { setLookAt(x, y, z, 10.0f, 40.0f); }
    public void m_24960_(Entity entity, float yMax, float xMax) { setLookAt(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMax, xMax); } // setLookAt
    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        wantedX = x; wantedY = y; wantedZ = z;
        yMaxRotSpeed = yMax; xMaxRotAngle = xMax;
        lookAtCooldown = 2;
    }

    public void tick() {
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            if (horizontalDistance > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
                float yaw = (float) (Math.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0f;
                float pitch = (float) -(Math.atan2(dy, horizontalDistance) * Mth.RAD_TO_DEG);
                mob.f_20885_ = rotateTowards(mob.f_20885_, yaw, yMaxRotSpeed);
                mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
            }
        } else {
            // Eases pitch back 5 degrees a tick; the game's control resets pitch to 0 at the start
            // of each tick.
            mob.m_146926_(rotateTowards(mob.m_146909_(), 0.0f, 5.0f));
            mob.f_20885_ = rotateTowards(mob.f_20885_, mob.f_20883_, 10.0f);
        }
    }

    private static float rotateTowards(float from, float to, float maxDelta) {
        float delta = Mth.wrapDegrees(to - from);
        return from + Mth.m_14036_(delta, -maxDelta, maxDelta);
    }
}
