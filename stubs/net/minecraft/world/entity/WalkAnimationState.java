// Stand-in for Minecraft's WalkAnimationState: a walk speed eased toward its target.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public float m_267731_() { return speed; }
    public void m_267566_(float target, float factor) { speed += (target - speed) * factor; }
}
