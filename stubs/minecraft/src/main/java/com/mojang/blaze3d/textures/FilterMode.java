// Stand-in for the 26.2 renderer's sampler filter modes.
package com.mojang.blaze3d.textures;

public enum FilterMode {
	NEAREST, LINEAR
}
