/** Stand-in for NeoForge's IPayloadContext: what a payload handler is told besides the payload (nothing the project reads). */
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {}
