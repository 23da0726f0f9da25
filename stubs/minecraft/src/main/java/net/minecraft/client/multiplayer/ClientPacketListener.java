// Stand-in for Minecraft's ClientPacketListener: the client's end of the connection while it plays in a world.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
