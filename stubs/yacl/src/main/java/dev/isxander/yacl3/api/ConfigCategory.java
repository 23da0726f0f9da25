// Stand-in for YACL's ConfigCategory: options added straight to the category form its untitled root group,
// which comes first; the groups follow in the order they were added.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public record ConfigCategory(Component name, List<OptionGroup> groups) {

	public static Builder createBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private Component name = Component.literal("");
		private final List<Option<?>> root = new ArrayList<>();
		private final List<OptionGroup> groups = new ArrayList<>();

		public Builder name(Component name) { this.name = name; return this; }
		public Builder option(Option<?> option) { root.add(option); return this; }
		public Builder group(OptionGroup group) { groups.add(group); return this; }

		public ConfigCategory build() {
			List<OptionGroup> all = new ArrayList<>();
			all.add(new OptionGroup(name, OptionDescription.EMPTY, List.copyOf(root), true));
			all.addAll(groups);
			return new ConfigCategory(name, List.copyOf(all));
		}
	}
}
