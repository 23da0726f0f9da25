package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's Version: a mod version as written in its metadata. */
public interface Version {
	String getFriendlyString();
}
