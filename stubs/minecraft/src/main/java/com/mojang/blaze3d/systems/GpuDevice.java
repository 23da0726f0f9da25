// Stand-in for the 26.2 GPU device: makes textures, hands out command encoders, keeps the frame report.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.List;

public class GpuDevice {
	public record Limits(int maxTextureSize) {}

	public record DeviceInfo(String name, Limits limits) {}

	private final DeviceInfo info = new DeviceInfo("Stand-in GPU", new Limits(16384));
	private final List<String> report = new ArrayList<>();
	private boolean failNext;

	public DeviceInfo getDeviceInfo() {
		return info;
	}

	public CommandEncoder createCommandEncoder() {
		return new CommandEncoder(this);
	}

	public GpuTexture createTexture(String label, GpuFormat format, int width, int height) {
		int max = info.limits().maxTextureSize();
		if (width < 1 || height < 1 || width > max || height > max)
			throw new IllegalArgumentException("Texture '" + label + "' " + width + "x" + height + " is outside 1.." + max);
		return new GpuTexture(label, format, width, height);
	}

	public GpuTextureView createTextureView(GpuTexture texture) {
		return new GpuTextureView(texture);
	}

	/** Stand-in only: the next command fails as a lost device would. */
	public void failNextCommand() {
		failNext = true;
	}

	/** Stand-in only: what happened since the report was last cleared, one line per step. */
	public List<String> report() {
		return report;
	}

	public void note(String line) {
		report.add(line);
	}

	void command() {
		if (failNext) {
			failNext = false;
			note("GPU device failed a command");
			throw new RuntimeException("GPU device lost");
		}
	}
}
