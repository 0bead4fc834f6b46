/*
 * Pooled holder of one SingularAdData object used for ad revenue reporting. Create takes an
 * instance from ObjectPool. setSingularAdData and the with methods fill that shared object, and
 * GetSingularAdData hands it to the caller. recycle strips its keys and then releases the
 * instance, so a later Create can return the same object.
 */
package com.ixrilin.singular;

import android.util.Log;

import com.singular.sdk.SingularAdData;

import base.PoolableBase;

import pool.ObjectPool;

import java.util.Iterator;

import org.json.JSONException;

import app.log.AdLog;

public class IxriLinStarSingularData extends PoolableBase {
    /**
     * Built once per instance and kept across pool cycles; recycle empties it rather than
     * replacing it.
     */
    private final SingularAdData singularAdData = new SingularAdData("","", 0.0D);

    public static IxriLinStarSingularData Create() {
        return ObjectPool.obtain(IxriLinStarSingularData.class);
    }

    public SingularAdData GetSingularAdData() {
        return singularAdData;
    }

    public void recycle() {
        try {
            // Removing through the iterator deletes keys while walking them. Any exception is
            // logged, and the instance is still released afterwards.
            Iterator<String> iterator = singularAdData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                iterator.remove();
            }
        }
        catch (Exception e) {
            AdLog.logException(e, "live_singular");
        }
        ObjectPool.release(this);
    }

    public void setSingularAdData(String platform, String currency, double revenue) {
        try {
            // Revenue and currency are written twice, under descriptive names and under the short
            // keys r and pcc, alongside two true flags. A NaN or infinite revenue makes put throw
            // JSONException at the ad_revenue line. That exception is logged, and ad_platform and
            // ad_currency stay set while the later keys are skipped.
            singularAdData.put("ad_platform", platform);
            singularAdData.put("ad_currency", currency);
            singularAdData.put("ad_revenue", revenue);

            singularAdData.put("r", revenue);
            singularAdData.put("pcc", currency);
            singularAdData.put("is_admon_revenue", true);
            singularAdData.put("is_revenue_event", true);
            singularAdData.put("ad_mediation_platform", platform);
        }
        catch (JSONException e) {
            Log.e("live_singular", "Error in constructing ad data" + e);
        }
    }

    /**
     * Each with method forwards its argument unchanged to the matching SingularAdData setter and
     * returns void, so calls cannot be chained on this wrapper.
     */
    public void withAdGroupId(String AdGroupId) {
        singularAdData.withAdGroupId(AdGroupId);
    }

    public void withAdGroupName(String AdGroupName) {

        singularAdData.withAdGroupName(AdGroupName);
    }

    public void withAdGroupPriority(String AdGroupPriority) {

        singularAdData.withAdGroupPriority(AdGroupPriority);
    }

    public void withAdGroupType(String AdGroupType) {

        singularAdData.withAdGroupType(AdGroupType);
    }

    public void withAdPlacementName(String AdPlacementName) {

        singularAdData.withAdPlacementName(AdPlacementName);
    }

    public void withAdType(String AdType) {

        singularAdData.withAdType(AdType);
    }

    public void withAdUnitId(String AdUnitId) {

        singularAdData.withAdUnitId(AdUnitId);
    }

    public void withAdUnitName(String AdUnitName) {

        singularAdData.withAdUnitName(AdUnitName);
    }

    public void withImpressionId(String ImpressionId) {

        singularAdData.withImpressionId(ImpressionId);
    }

    public void withNetworkName(String NetworkName) {

        singularAdData.withNetworkName(NetworkName);
    }

    public void withPlacementId(String PlacementId) {

        singularAdData.withPlacementId(PlacementId);
    }

    public void withPrecision(String Precision) {

        singularAdData.withPrecision(Precision);
    }

}
