// Stand-in for Forge's net.minecraftforge.fml.event.IModBusEvent (marker of mod-bus events; plain host).
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
