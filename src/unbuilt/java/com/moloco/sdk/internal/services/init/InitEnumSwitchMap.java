/*
 * Builds a table once at class load that maps InitStatus ordinals to small case numbers, so a
 * switch over InitStatus can switch on plain ints.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.InitStatus;

public abstract class InitEnumSwitchMap {
    public static final int[] $SwitchMap$com$moloco$sdk$InitStatus;

    // Maps enum ordinals to switch case indices
    static {
        // Sized to the number of InitStatus constants; ordinals not assigned below keep the value
        // 0.
        int[] map = new int[InitStatus.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[6] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moloco$sdk$InitStatus = map;
    }
}
