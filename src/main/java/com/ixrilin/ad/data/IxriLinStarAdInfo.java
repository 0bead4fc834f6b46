/*
 * Pooled record for one ad, holding its state, error details and revenue, mapped to JSON by
 * fastjson2. Create takes an instance from ObjectPool or builds a new one, then sets default
 * values. Callers hand it back with Recycle or ToRecycle once they are done with it.
 */
package com.ixrilin.ad.data;

import com.ixrilin.model.IxriLinStarModelBase;

import pool.ObjectPool;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarAdInfo extends IxriLinStarModelBase {

    @JSONField(name = "ecpm")
    public String ecpm;
    @JSONField(name = "adSourceName")
    public String adSourceName;
    @JSONField(name = "adUnitId")
    public String adUnitId;
    @JSONField(name = "adSourceId")
    public String adSourceId;
    @JSONField(name = "mErrorCode")
    public String mErrorCode;
    @JSONField(name = "mErrorMessage")
    public String mErrorMessage;
    @JSONField(name = "mStatus")
    public int mStatus;
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mPlaceId")
    public String mPlaceId;
    @JSONField(name = "mAdPlatform")
    public transient String mAdPlatform;
    @JSONField(name = "mFormat")
    public transient String mFormat;
    @JSONField(name = "mPrecisionType")
    public transient int mPrecisionType = 0;
    @JSONField(name = "mRevenue")
    public double mRevenue = 0;
    @JSONField(name = "mIsReady")
    public transient boolean mIsReady = false;
    @JSONField(name = "mNetWorkId")
    public String mNetWorkId;

    /**
     * Falls back to a new instance when the pool returns none. Only the seven string fields below
     * are set here: ecpm starts as "0" and the others as empty strings.
     */
    public static IxriLinStarAdInfo Create() {
        IxriLinStarAdInfo info = (IxriLinStarAdInfo) ObjectPool.obtain(IxriLinStarAdInfo.class);
        if (info == null) {
            info = new IxriLinStarAdInfo();
        }
        info.ecpm = "0";
        info.adSourceName = "";
        info.adUnitId = "";
        info.adSourceId = "";
        info.mErrorCode = "";
        info.mErrorMessage = "";
        info.mNetWorkId = "";
        return info;
    }

    /**
     * Builds on the no-argument Create, then sets type, status and place id.
     */
    public static IxriLinStarAdInfo Create(int type, int state, String placeId) {
        IxriLinStarAdInfo info = IxriLinStarAdInfo.Create();
        info.mType = type;
        info.mStatus = state;
        info.mPlaceId = placeId;
        return info;
    }

    /**
     * The static and instance forms both return the object to ObjectPool; the caller must drop its
     * reference afterwards, since a later Create may hand it out again.
     */
    public static void Recycle(IxriLinStarAdInfo info) {
        ObjectPool.release(info);
    }

    public void ToRecycle() {
        ObjectPool.release(this);
    }

    @Override
    public void clear() {

    }
}
