// Stand-in for Minecraft's Connection (type only; packets go through ServerGamePacketListenerImpl#receiver).
package net.minecraft.network;

public class Connection { }
