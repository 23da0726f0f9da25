// Stand-in for YACL's OptionUtils: visits every option of a config, in screen order.
package dev.isxander.yacl3.api.utils;

import java.util.function.Consumer;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

public final class OptionUtils {

	private OptionUtils() {}

	public static void forEachOptions(YetAnotherConfigLib config, Consumer<Option<?>> action) {
		for (ConfigCategory category : config.categories())
			for (OptionGroup group : category.groups())
				group.options().forEach(action);
	}
}
