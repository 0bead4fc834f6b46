/*
 * Computes a start offset for placing used units inside total units, choosing the case through the
 * OffsetCalcMappings table.
 */
package util.enums;

import app.accessors.OffsetMode;

import kotlin.NoWhenBranchMatchedException;

public final class OffsetCalcKt {

    public static final int calculateOffset(int total, int used, OffsetMode mode) {
        // With total 100 and used 30, cases 1, 2 and 3 give 0, 35 and 70. Case 2 truncates, so
        // total 101 also gives 35, and a used value above total gives a negative offset.
        switch (OffsetCalcMappings.$EnumSwitchMapping$0[mode.ordinal()]) {
            case 1:
                return 0;
            case 2:
                return (total - used) / 2;
            case 3:
                return total - used;
            // A mode whose ordinal has no mapped entry reads 0 and throws here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
