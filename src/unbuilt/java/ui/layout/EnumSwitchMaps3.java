/*
 * Builds ordinal-to-case tables for DirectionMode and VisibilityMode at class initialization;
 * unwritten ordinals stay 0, and each write is guarded so a NoSuchFieldError skips only that
 * entry.
 */
package ui.layout;

import schema.DirectionMode;
import schema.DirectionModeCompanion;
import schema.VisibilityMode;
import schema.VisibilityModeCompanion;

/** Maps enum ordinals to switch case numbers. */
public abstract class EnumSwitchMaps3 {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // DirectionMode is mapped in reverse: ordinal 1 gives case 1 and ordinal 0 gives case 2,
        // so the first constant lands on case 2; the enum needs at least two constants.
        int[] mapping0 = new int[DirectionMode.values().length];
        try {
            DirectionModeCompanion companion = DirectionMode.Companion;
            mapping0[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DirectionModeCompanion companion = DirectionMode.Companion;
            mapping0[0] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping0;
        // VisibilityMode ordinals 0 to 4 give cases 1 to 5 in order.
        int[] mapping1 = new int[VisibilityMode.values().length];
        try {
            VisibilityModeCompanion companion = VisibilityMode.Companion;
            mapping1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VisibilityModeCompanion companion = VisibilityMode.Companion;
            mapping1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            VisibilityModeCompanion companion = VisibilityMode.Companion;
            mapping1[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            VisibilityModeCompanion companion = VisibilityMode.Companion;
            mapping1[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            VisibilityModeCompanion companion = VisibilityMode.Companion;
            mapping1[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = mapping1;
    }
}
