/*
 * Maps StateKind ordinals 0 to 3 to switch cases 1 to 4, in order. Each write is guarded against
 * NoSuchFieldError.
 */
package viewutil;

import model.StateKind;
import model.StateKindCompanion;

public abstract class StateSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Any ordinal above 3 keeps the default 0, which matches no written case.
        int[] mapping = new int[StateKind.values().length];
        try {
            StateKindCompanion companion = StateKind.companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StateKindCompanion companion = StateKind.companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StateKindCompanion companion = StateKind.companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StateKindCompanion companion = StateKind.companion;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
