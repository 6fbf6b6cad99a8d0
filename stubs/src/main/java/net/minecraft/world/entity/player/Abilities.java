// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean f_35937_; // instabuild
    public boolean mayBuild = true;
    private float flyingSpeed = 0.05f;
    private float walkingSpeed = 0.1f;

    public float getFlyingSpeed() { return flyingSpeed; }
    public float getWalkingSpeed() { return walkingSpeed; }

    public void addSaveData(CompoundTag tag) {
        CompoundTag a = new CompoundTag();
        a.m_128379_("invulnerable", invulnerable);
        a.m_128379_("flying", flying);
        a.m_128379_("mayfly", mayfly);
        a.m_128379_("instabuild", f_35937_);
        a.m_128379_("mayBuild", mayBuild);
        a.putFloat("flySpeed", flyingSpeed);
        a.putFloat("walkSpeed", walkingSpeed);
        tag.m_128365_("abilities", a);
    }

    public void loadSaveData(CompoundTag tag) {
        if (!tag.contains("abilities", 10)) return;
        CompoundTag a = tag.getCompound("abilities");
        invulnerable = a.m_128471_("invulnerable");
        flying = a.m_128471_("flying");
        mayfly = a.m_128471_("mayfly");
        f_35937_ = a.m_128471_("instabuild");
        if (a.m_128441_("mayBuild")) mayBuild = a.m_128471_("mayBuild");
        if (a.m_128441_("flySpeed")) flyingSpeed = a.getFloat("flySpeed");
        if (a.m_128441_("walkSpeed")) walkingSpeed = a.getFloat("walkSpeed");
    }
}
