// Stand-in for AppLovin MAX's segment.
package com.applovin.mediation;

import java.util.List;

public final class MaxSegment {
    /**
     * MAX reads these through getKey and getValues instead.
     */
    public final int key;
    public final List<Integer> values;

    public MaxSegment(int key, List<Integer> values) {
        this.key = key;
        this.values = values;
    }
}
