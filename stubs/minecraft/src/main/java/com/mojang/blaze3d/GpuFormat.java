// Stand-in for the 26.2 renderer's texture formats.
package com.mojang.blaze3d;

public enum GpuFormat {
	RGBA8_UNORM, D32_FLOAT
}
