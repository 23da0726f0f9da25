// Stand-in for the 26.3 renderer's texture formats; only compiled against.
package com.mojang.renderpearl.api;

public enum GpuFormat {
	RGBA8_UNORM, D32_FLOAT
}
