package com.ixrilin.ad.data;

import com.ixrilin.model.IxriLinStarModelBase;

import pool.ObjectPool;

import annotation.FieldName;

/**
 * Pooled ad state. Get instances from Create and hand them back with Recycle or ToRecycle.
 */
public class IxriLinStarAdInfo extends IxriLinStarModelBase {

    @FieldName(name = "ecpm")
    public String ecpm;
    @FieldName(name = "adSourceName")
    public String adSourceName;
    @FieldName(name = "adUnitId")
    public String adUnitId;
    @FieldName(name = "adSourceId")
    public String adSourceId;
    @FieldName(name = "mErrorCode")
    public String mErrorCode;
    @FieldName(name = "mErrorMessage")
    public String mErrorMessage;
    @FieldName(name = "mStatus")
    public int mStatus;
    @FieldName(name = "mType")
    public int mType;
    @FieldName(name = "mPlaceId")
    public String mPlaceId;
    /**
     * Standard Java serialization does not write transient fields.
     */
    @FieldName(name = "mAdPlatform")
    public transient String mAdPlatform;
    @FieldName(name = "mFormat")
    public transient String mFormat;
    @FieldName(name = "mPrecisionType")
    public transient int mPrecisionType = 0;
    @FieldName(name = "mRevenue")
    public double mRevenue = 0;
    @FieldName(name = "mIsReady")
    public transient boolean mIsReady = false;
    @FieldName(name = "mNetWorkId")
    public String mNetWorkId;

    /**
     * Only the string fields are reset here: ecpm to "0" and the rest to empty. Every other field
     * keeps the value left by the previous user of a pooled instance, so set it before use.
     */
    public static IxriLinStarAdInfo Create() {
        IxriLinStarAdInfo info = (IxriLinStarAdInfo) ObjectPool.acquire(IxriLinStarAdInfo.class);
        // If the pool has nothing to give, a fresh object is made.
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
     * Sets type, status and place ID on top of the reset string fields.
     */
    public static IxriLinStarAdInfo Create(int type, int state, String placeId) {
        IxriLinStarAdInfo info = IxriLinStarAdInfo.Create();
        info.mType = type;
        info.mStatus = state;
        info.mPlaceId = placeId;
        return info;
    }

    /**
     * After release the pool may hand the instance out again, so the caller must stop using it.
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
