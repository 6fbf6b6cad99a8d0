// Stand-in for Forge's net.minecraftforge.common.MinecraftForge (plain host for the mod; written from the mod's calls).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus();
}
