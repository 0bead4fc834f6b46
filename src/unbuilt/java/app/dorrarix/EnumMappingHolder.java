/*
 * Builds a table with one slot per StyleType constant, mapping ordinals 0, 1 and 2 to the values
 * 1, 2 and 3.
 */
package app.dorrarix;

import app.accessors.StyleType;
import app.accessors.StyleTypeCompanion;

public abstract class EnumMappingHolder {
	public static final int[] $EnumSwitchMapping$0;

	static {
		int[] mapping = new int[StyleType.values().length];
		try {
			StyleTypeCompanion companion = StyleType.companion;
			// Each entry has its own try, so a NoSuchFieldError skips only that entry, which then
			// keeps its default of 0.
			mapping[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			StyleTypeCompanion companion = StyleType.companion;
			mapping[1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			StyleTypeCompanion companion = StyleType.companion;
			mapping[2] = 3;
		} catch (NoSuchFieldError e) {}
		$EnumSwitchMapping$0 = mapping;
	}
}
