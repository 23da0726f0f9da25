package net.fabricmc.loader.api.metadata;

/** Stand-in for Fabric Loader's CustomValue: one value of a mod's "custom" metadata. */
public interface CustomValue {

	enum CvType { OBJECT, ARRAY, STRING, NUMBER, BOOLEAN, NULL }

	CvType getType();

	/** The string value; fails for any other type. */
	String getAsString();
}
