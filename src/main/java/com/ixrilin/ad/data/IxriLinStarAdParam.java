/*
 * Pooled set of ad parameters, mapped to JSON by fastjson2: a type, a placement id, counters, a
 * stage, and size and position values. Create and cloneAdParam take instances from ObjectPool, and
 * Recycle returns them.
 */
package com.ixrilin.ad.data;

import androidx.annotation.NonNull;

import com.ixrilin.model.IxriLinStarModelBase;

import pool.ObjectPool;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarAdParam extends IxriLinStarModelBase {
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mCpPlaceId")
    public String mCpPlaceId;
    @JSONField(name = "mValue")
    public int mValue;
    @JSONField(name = "mRoundCount")
    public int mRoundCount;
    @JSONField(name = "mStage")
    public int mStage;
    @JSONField(name = "mHeight")
    public int mHeight;
    @JSONField(name = "mWidth")
    public int mWidth;
    @JSONField(name = "mPosX")
    public int mPosX;
    @JSONField(name = "mPosY")
    public int mPosY;
    @JSONField(name = "mGameCount")
    public int mGameCount;

    /**
     * Has no null fallback, unlike IxriLinStarAdInfo. The pool must return an instance, which is
     * cleared before it is handed out.
     */
    public static @NonNull
    IxriLinStarAdParam Create() {
        IxriLinStarAdParam param = (IxriLinStarAdParam)ObjectPool.obtain(IxriLinStarAdParam.class);
        param.clear();
        return param;
    }

    /**
     * After this call the instance belongs to the pool again and may be handed out by a later
     * Create or cloneAdParam.
     */
    public void Recycle() {
        ObjectPool.release(this);
    }

    /**
     * Resets all ten fields; Create relies on this so that no values from an earlier use carry
     * over.
     */
    public void clear() {
        mType = 0;
        mCpPlaceId = null;
        mValue = 0;
        mRoundCount = 0;
        mStage =0;
        mHeight = 0;
        mWidth = 0;
        mPosY = 0;
        mPosX = 0;
        mGameCount = 0;
    }

    /**
     * No clear call is needed here, because every field that clear resets is assigned below, so no
     * earlier values remain. mCpPlaceId is shared by reference, which is harmless for an immutable
     * String. The copy is a separate pooled object and needs its own Recycle.
     */
    public @NonNull
    IxriLinStarAdParam cloneAdParam() {
        IxriLinStarAdParam param = (IxriLinStarAdParam)ObjectPool.obtain(IxriLinStarAdParam.class);
        param.mType = this.mType;
        param.mCpPlaceId = this.mCpPlaceId;
        param.mValue = this.mValue;
        param.mRoundCount = this.mRoundCount;
        param.mStage =this.mStage;
        param.mHeight = this.mHeight;
        param.mWidth = this.mWidth;
        param.mPosY = this.mPosY;
        param.mPosX = this.mPosX;
        param.mGameCount = this.mGameCount;
        return param;
    }
}
