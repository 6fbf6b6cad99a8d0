// Stand-in for Minecraft's WalkAnimationState.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void update(float target, float factor) {
        speed += (target - speed) * factor;
        position += speed;
    }
    public float m_267590_(float partialTick) { return position - speed * (1.0f - partialTick); } // position
}
