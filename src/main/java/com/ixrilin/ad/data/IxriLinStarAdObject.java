/*
 * Plain mutable holder that pairs a key with a count, a timestamp and an ad configuration record.
 */
package com.ixrilin.ad.data;

public class IxriLinStarAdObject {
    public String mKey;
    public int mCount = 0;
    public long mLastTime = 0;
    public IxriLinStarAdConfigData mAdConfigData;
}
