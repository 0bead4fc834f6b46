/*
 * Builds, once at class initialization, eight lookup tables that turn an enum constant's ordinal
 * into a switch case number, one table per enum type. Each table is sized from values().length,
 * filled entry by entry, then published to its static final field; ordinals never written stay 0,
 * a value no entry uses as a case number. Every write sits in its own try block, so a
 * NoSuchFieldError while reading an enum's Companion skips only that entry and the rest still
 * fill.
 */
package ui.layout;

import schema.AlignmentMode;
import schema.AlignmentModeCompanion;
import schema.ContentMode;
import schema.ContentModeCompanion;
import schema.GravityMode;
import schema.ItemMode;
import schema.LayoutMode;
import schema.LayoutModeCompanion;
import schema.OrientationMode;
import schema.ScaleMode;
import schema.ScaleModeCompanion;
import schema.SizeMode;
import schema.SizeModeCompanion;

/** Maps enum ordinals to switch case numbers. */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by LayoutMode ordinal: ordinals 0, 1 and 2 give cases 1, 2 and 3.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;
    public static final int[] $EnumSwitchMapping$7;

    static {
        int[] mapping0 = new int[LayoutMode.values().length];
        // A write outside the array, such as index 2 when the enum has only two constants, throws
        // ArrayIndexOutOfBoundsException, which these catch blocks do not cover, so class
        // initialization would fail.
        try {
            LayoutModeCompanion companion = LayoutMode.Companion;
            mapping0[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LayoutModeCompanion companion = LayoutMode.Companion;
            mapping0[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LayoutModeCompanion companion = LayoutMode.Companion;
            mapping0[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping0;
        // AlignmentMode table: ordinals 0 to 4 map straight to cases 1 to 5, so the enum needs at
        // least five constants.
        int[] mapping1 = new int[AlignmentMode.values().length];
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping1[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping1[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = AlignmentMode.Companion;
            mapping1[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = mapping1;
        // OrientationMode table: ordinals 0 to 2 give cases 1 to 3.
        int[] mapping2 = new int[OrientationMode.values().length];
        try {
            AlignmentModeCompanion companion = OrientationMode.Companion;
            mapping2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = OrientationMode.Companion;
            mapping2[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = OrientationMode.Companion;
            mapping2[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = mapping2;
        // The ContentMode table leaves ordinal order after the fifth constant and needs at least
        // eight constants.
        int[] mapping3 = new int[ContentMode.values().length];
        try {
            ContentModeCompanion companion = ContentMode.Companion;
            mapping3[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ContentMode.Companion;
            mapping3[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ContentMode.Companion;
            mapping3[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ContentMode.Companion;
            mapping3[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ContentMode.Companion;
            mapping3[4] = 5;
        } catch (NoSuchFieldError e) {}
        // Ordinal 6 gets case 6 and ordinal 5 gets case 7, so a value with ordinal 5 lands on case
        // 7, not 6.
        try {
            ContentModeCompanion companion = ContentMode.Companion;
            mapping3[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ContentMode.Companion;
            mapping3[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ContentMode.Companion;
            // Ordinal 7 gives case 8; it is the highest index written and so sets the minimum
            // table length.
            mapping3[7] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = mapping3;
        // ItemMode table: ordinals 0, 1 and 2 give 1, 2 and 3, then 5→4, 4→5, 6→6 and 3→7; it
        // needs at least seven constants.
        int[] mapping4 = new int[ItemMode.values().length];
        try {
            ContentModeCompanion companion = ItemMode.Companion;
            mapping4[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ItemMode.Companion;
            mapping4[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ItemMode.Companion;
            mapping4[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ItemMode.Companion;
            // Case 4 belongs to ordinal 5, so cases here do not follow ordinal order; changing a
            // case number means checking which ordinal holds it.
            mapping4[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ItemMode.Companion;
            mapping4[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ItemMode.Companion;
            mapping4[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ContentModeCompanion companion = ItemMode.Companion;
            mapping4[3] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$4 = mapping4;
        // ScaleMode table: ordinal 0 gives 1, 2 gives 2, 3 gives 3 and 1 gives 4, so ordinal 1
        // takes the highest case number.
        int[] mapping5 = new int[ScaleMode.values().length];
        try {
            ScaleModeCompanion companion = ScaleMode.Companion;
            mapping5[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ScaleModeCompanion companion = ScaleMode.Companion;
            mapping5[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ScaleModeCompanion companion = ScaleMode.Companion;
            mapping5[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ScaleModeCompanion companion = ScaleMode.Companion;
            mapping5[1] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$5 = mapping5;
        // GravityMode table: ordinals 0 to 5 give cases 1 to 6, so it needs six constants or more.
        int[] mapping6 = new int[GravityMode.values().length];
        try {
            AlignmentModeCompanion companion = GravityMode.Companion;
            mapping6[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = GravityMode.Companion;
            mapping6[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = GravityMode.Companion;
            mapping6[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = GravityMode.Companion;
            mapping6[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = GravityMode.Companion;
            mapping6[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentModeCompanion companion = GravityMode.Companion;
            mapping6[5] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$6 = mapping6;
        // The SizeMode table swaps the middle pair: ordinal 2 gives case 2 and ordinal 1 gives
        // case 3, while ordinals 0 and 3 give 1 and 4.
        int[] mapping7 = new int[SizeMode.values().length];
        try {
            SizeModeCompanion companion = SizeMode.Companion;
            mapping7[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SizeModeCompanion companion = SizeMode.Companion;
            mapping7[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SizeModeCompanion companion = SizeMode.Companion;
            mapping7[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SizeModeCompanion companion = SizeMode.Companion;
            mapping7[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Each table is a plain int array, so the static final fields fix the reference but not
        // the entries.
        $EnumSwitchMapping$7 = mapping7;
    }
}
