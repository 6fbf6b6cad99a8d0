// Stand-in for Minecraft's Camera.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
    double x, y, z;
    private float xRot, yRot;

    /**
     * partialTick is ignored: there is no interpolation between ticks, unlike Minecraft.
     */
    public void setup(Entity entity, float partialTick) {
        if (entity == null) {
            return;
        }
        x = entity.m_20185_();
        y = entity.m_20188_();
        z = entity.m_20189_();
        yRot = entity.m_146908_();
        xRot = entity.m_146909_();
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }
}
