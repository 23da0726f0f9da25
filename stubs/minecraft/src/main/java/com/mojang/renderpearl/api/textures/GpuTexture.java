// Stand-in for the 26.3 renderer's texture type; only compiled against.
package com.mojang.renderpearl.api.textures;

public interface GpuTexture {
}
