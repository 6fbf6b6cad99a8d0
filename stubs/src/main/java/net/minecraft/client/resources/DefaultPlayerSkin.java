// Stand-in for Minecraft's DefaultPlayerSkin.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("minecraft", "textures/entity/alex.png");

    public static ResourceLocation m_118626_() { // getDefaultSkin
        return STEVE;
    }

    public static ResourceLocation m_118627_(UUID uuid) { // getDefaultSkin
        return (uuid.hashCode() & 1) == 1 ? ALEX : STEVE;
    }
}
