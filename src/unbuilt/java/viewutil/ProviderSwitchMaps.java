/*
 * Builds three ordinal-to-case tables, for EnumOrdinals.values(11), Alignment and ContentKind. A
 * switch uses these tables to turn a constant's ordinal into a dense case number. Each write sits
 * in its own NoSuchFieldError guard, so a missing constant leaves its slot at 0 rather than
 * failing class initialisation. The case numbers do not follow ordinal order, so the tables must
 * be read, not assumed sequential.
 */
package viewutil;

import enums.EnumOrdinals;

import model.Alignment;
import model.ContentKind;
import model.EnumCompanion;

public abstract class ProviderSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Ordinals 0 to 5 map to cases 1 to 6 in order. After that, ordinal 9 takes case 7 ahead
        // of ordinals 6, 7 and 8, which become cases 8, 9 and 10, and ordinal 10 becomes case 11.
        int[] mapping0 = new int[EnumOrdinals.values(11).length];
        try {
            mapping0[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[9] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[6] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[7] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[8] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping0[10] = 11;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping0;
        // This table reverses the order: ordinal 2 is case 1, ordinal 1 is case 2 and ordinal 0 is
        // case 3. Any higher ordinal stays 0.
        int[] mapping1 = new int[Alignment.values().length];
        try {
            mapping1[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = Alignment.companion;
            mapping1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = Alignment.companion;
            mapping1[0] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = mapping1;
        // Ordinal 9 comes first as case 1, and ordinals 0 to 5 follow as cases 2 to 7. Ordinals 7
        // and 8 are cases 8 and 9, and ordinal 6 is last as case 10.
        int[] mapping2 = new int[ContentKind.values().length];
        try {
            mapping2[9] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = ContentKind.companion;
            mapping2[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = ContentKind.companion;
            mapping2[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = ContentKind.companion;
            mapping2[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = ContentKind.companion;
            mapping2[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = ContentKind.companion;
            mapping2[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = ContentKind.companion;
            mapping2[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = ContentKind.companion;
            mapping2[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = ContentKind.companion;
            mapping2[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = ContentKind.companion;
            mapping2[6] = 10;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = mapping2;
    }
}
