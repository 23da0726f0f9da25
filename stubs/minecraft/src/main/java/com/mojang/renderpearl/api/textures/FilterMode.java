// Stand-in for the 26.3 renderer's sampler filter modes; only compiled against.
package com.mojang.renderpearl.api.textures;

public enum FilterMode {
	NEAREST, LINEAR
}
