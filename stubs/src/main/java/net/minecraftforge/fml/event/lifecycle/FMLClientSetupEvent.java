// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (plain host for the mod).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
