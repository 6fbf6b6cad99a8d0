// Stand-in for Minecraft's PlayerInfo (a tab-list entry).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;
    int latency;

    public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public int getLatency() {
        return latency;
    }

    public boolean m_105335_() { // isSkinLoaded
        return true;
    }

    public ResourceLocation m_105337_() { // getSkinLocation
        // Always the default skin here, never a downloaded one as in Minecraft.
        return DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
