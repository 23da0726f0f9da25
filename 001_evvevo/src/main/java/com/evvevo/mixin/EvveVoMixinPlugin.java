/*
 * Decides, as the Mixin config plugin, which mixin classes get applied. Only shouldApplyMixin does
 * any work, comparing the mixin's simple class name with the suffix Versioned reports; the other
 * callbacks are empty or return null.
 */
package com.evvevo.mixin;

import com.telrario.common.compat.Versioned;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies a mixin whose name ends in a version suffix ("262", "263") only on the Minecraft
 * version that suffix stands for; every other mixin always.
 */
public final class EvveVoMixinPlugin implements IMixinConfigPlugin {

	@Override
	public void onLoad(String mixinPackage) {
	}

	@Override
	public String getRefMapperConfig() {
		// Null leaves the refmap to the mixin config's own setting.
		return null;
	}

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		// Keeps the simple name after the last dot, so a.b.FooMixin263 becomes FooMixin263; a name
		// with no dot gives -1 + 1 = 0 and is used whole.
		String name = mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1);
		if (!name.endsWith("262") && !name.endsWith("263")) return true;
		// If Versioned.suffix() returned "263", FooMixin263 would apply and FooMixin262 would be
		// skipped.
		return name.endsWith(Versioned.suffix());
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
	}

	@Override
	public List<String> getMixins() {
		// Null adds no mixins beyond those listed in the config.
		return null;
	}

	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}

	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}
}
