// Stand-in for Minecraft's net.minecraft.commands.CommandBuildContext (plain host for the mod; written from the mod's calls).
// The stand-in's argument types need no registry lookups, so the context carries nothing.
package net.minecraft.commands;

public interface CommandBuildContext {
    CommandBuildContext EMPTY = new CommandBuildContext() { };
}
