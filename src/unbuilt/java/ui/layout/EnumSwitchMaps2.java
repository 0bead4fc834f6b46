/*
 * Builds two ordinal-to-case lookup tables at class initialization, one for AlignmentMode and one
 * for ElementMode, each sized from the enum's values() and filled one guarded entry at a time so a
 * NoSuchFieldError skips only that entry, leaving it 0.
 */
package ui.layout;

import schema.AlignmentMode;
import schema.AlignmentModeCompanion;
import schema.ElementMode;
import schema.ScaleModeCompanion;

/** Maps enum ordinals to switch case numbers. */
public abstract class EnumSwitchMaps2 {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Ordinals 0 to 4 give cases 1 to 5 in order, which needs at least five constants.
        int[] mapping0 = new int[AlignmentMode.values().length];
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping0[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping0[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping0[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping0[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping0[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping0;
        // ElementMode order is shuffled: 0→1, 1→2, 4→3, 5→4, 3→5, 2→6, 6→7, so ordinal 2 lands on
        // case 6 and at least seven constants are needed.
        int[] mapping1 = new int[ElementMode.values().length];
        // An index beyond the enum's length throws ArrayIndexOutOfBoundsException, which these
        // catch blocks do not cover.
        try {
            ScaleModeCompanion companion = ElementMode.Companion;
            mapping1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ScaleModeCompanion companion = ElementMode.Companion;
            mapping1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ScaleModeCompanion companion = ElementMode.Companion;
            mapping1[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ScaleModeCompanion companion = ElementMode.Companion;
            mapping1[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ScaleModeCompanion companion = ElementMode.Companion;
            mapping1[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ScaleModeCompanion companion = ElementMode.Companion;
            mapping1[2] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ScaleModeCompanion companion = ElementMode.Companion;
            mapping1[6] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = mapping1;
    }
}
