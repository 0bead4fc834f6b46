/*
 * Ad lifecycle states, each paired with a fixed int code from 0 to 6, read through getValue.
 */
package com.ixrilin.ad;

public enum IxriLinStarAdsStatus {
    Ad_None(0),
    Ad_Ready(1),
    Ad_Show(2),
    Ad_Close(3),
    Ad_Failed(4),
    Ad_Try(5),
    Ad_Click(6);

    private final int _value;

    IxriLinStarAdsStatus(int status) {
        _value = status;
    }

    public int getValue() {
        return _value;
    }
}
