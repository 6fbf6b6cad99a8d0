// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority (plain host for the mod; written from the mod's calls).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
