// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void setSpeed(float s) { speed = s; }
    public void update(float target, float factor) {
        speedOld = speed;
        speed += (target - speed) * factor;
        position += speed;
    }
    public float speed() { return speed; }
    public float speed(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
    public float position() { return position; }
    public float m_267590_(float partialTick) { return position - speed * (1.0f - partialTick); } // position
    public boolean isMoving() { return speed > 1.0E-5f; }
}
