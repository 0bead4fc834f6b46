/*
 * Pooled ad revenue record that extends AdEvent with platform, currency, amount, ad type, network
 * and placement identifiers. Create takes an instance from ObjectPool and clears it, and Recycle
 * gives it back.
 */
package com.ixrilin.ad.data;

import androidx.annotation.NonNull;

import pool.ObjectPool;

import events.AdEvent;

public class IxriLinStarAdRevenueData extends AdEvent {
    /** 广告渠道ID**/
    public String adPlatform;

    /**支付货币种类 **/
    public String currency;

    /**收入 **/
    public double revenue;

    public String adType; //String – 广告类型

    public String adUnitId; //String – 广告位 ID

    /**广告网络**/
    public String networkName;

    public String adGroupId; //String – Mediation Group 的唯一标识符

    public String impressionId; //String – 展示的唯一标识符

    public String adPlacementName; //String – 广告位名称



    public static @NonNull
    IxriLinStarAdRevenueData Create() {
        IxriLinStarAdRevenueData data = (IxriLinStarAdRevenueData) ObjectPool.obtain(IxriLinStarAdRevenueData.class);
        data.clear();
        return data;
    }

    /**
     * Resets only the nine fields declared in this class, with revenue set to 0; this method
     * leaves the fields inherited from AdEvent untouched.
     */
    public void clear() {
        this.adPlatform = null;
        this.currency = null;
        this.revenue = 0;
        this.adType = null;
        this.adUnitId = null;
        this.networkName = null;
        this.adGroupId = null;
        this.impressionId = null;
        this.adPlacementName = null;
    }

    /**
     * The caller must not keep using the object after this, since Create may hand it out again.
     */
    public void Recycle() {
        ObjectPool.release(this);
    }
}
