/** Stand-in for NeoForge's Dist: the two sides a mod class can be limited to. */
package net.neoforged.api.distmarker;

public enum Dist {
	CLIENT, DEDICATED_SERVER
}
