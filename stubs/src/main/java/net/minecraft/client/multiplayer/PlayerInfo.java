// Stand-in for Minecraft's net.minecraft.client.multiplayer.PlayerInfo (plain host for the mod; a tab-list entry with its skin).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;
    private int latency;
    private Component tabListDisplayName;

    public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public int getLatency() {
        return latency;
    }

    protected void setLatency(int latency) {
        this.latency = latency;
    }

    public Component getTabListDisplayName() {
        return tabListDisplayName;
    }

    public void setTabListDisplayName(Component name) {
        this.tabListDisplayName = name;
    }

    public boolean m_105335_() { // isSkinLoaded
        return m_105337_() != null;
    }

    public ResourceLocation m_105337_() { // getSkinLocation
        return DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
