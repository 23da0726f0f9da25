package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's PacketSender: the way back to the server; the stand-in game has no server to send to. */
public interface PacketSender {
}
