/*
 * Lookup tables from enum ordinal to a switch case number starting at 1, for OffsetMode,
 * HorizontalAlignment and VerticalAlignment; any entry left unset stays 0.
 */
package util.enums;

import app.accessors.HorizontalAlignment;
import app.accessors.OffsetMode;
import app.accessors.VerticalAlignment;

public abstract class OffsetCalcMappings {

    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Each table is sized by values().length, so constants past the mapped ordinals get 0;
        // OffsetMode needs at least 3 constants, or class loading fails.
        int[] offsetModes = new int[OffsetMode.values().length];
        offsetModes[0] = 1;
        offsetModes[1] = 2;
        offsetModes[2] = 3;
        $EnumSwitchMapping$0 = offsetModes;
        // HorizontalAlignment needs at least 5 constants; ordinals 0 to 4 map to cases 1 to 5 in
        // order.
        int[] horizontalAlignments = new int[HorizontalAlignment.values().length];
        horizontalAlignments[0] = 1;
        horizontalAlignments[1] = 2;
        horizontalAlignments[2] = 3;
        horizontalAlignments[3] = 4;
        horizontalAlignments[4] = 5;
        $EnumSwitchMapping$1 = horizontalAlignments;
        int[] verticalAlignments = new int[VerticalAlignment.values().length];
        // Not in ordinal order: ordinal 3 is case 2, and ordinals 1 and 2 are cases 3 and 4, so a
        // switch using this table must number its cases to match; at least 4 constants are needed.
        verticalAlignments[0] = 1;
        verticalAlignments[3] = 2;
        verticalAlignments[1] = 3;
        verticalAlignments[2] = 4;
        $EnumSwitchMapping$2 = verticalAlignments;
    }

}
