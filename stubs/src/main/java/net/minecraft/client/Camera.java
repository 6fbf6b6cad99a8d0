// Stand-in for Minecraft's net.minecraft.client.Camera (plain host: eye position and rotation of the viewer).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    double x, y, z;
    private float xRot, yRot;
    private Entity entity;

    public void setup(Entity entity, float partialTick) {
        this.entity = entity;
        if (entity != null) {
            x = entity.m_20185_();
            y = entity.m_20188_();
            z = entity.m_20189_();
            setRotation(entity.m_146908_(), entity.m_146909_());
        }
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public Vec3 getPosition() {
        return new Vec3(x, y, z);
    }

    public Entity getEntity() {
        return entity;
    }
}
