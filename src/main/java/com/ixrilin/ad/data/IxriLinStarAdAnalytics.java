/*
 * Builds one analytics event per call and passes it to the Firebase tracker from ServiceRegistry
 * when one is registered. SetPlatform stores the platform in static state that every event carries
 * under PLATFORM_KEY, so it should run before any event is sent. AnaInit records a start time that
 * AnaInitSuccess subtracts to report how long init took, so the two must be called in that order.
 */
package com.ixrilin.ad.data;

import android.util.Log;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.util.IxriLinStarBundle;

import app.util.StringUtils;

import app.keys.AdEventKeys;

import app.tracking.FirebaseAnalyticsTracker;

public class IxriLinStarAdAnalytics
{

    private static String _platform;
    private static long mInitTime;

    public static void AnaInit()
    {
        mInitTime = System.currentTimeMillis();
        Analytics("init","","","","",-1,-1);
    }

    public static void AnaInitSuccess()
    {
        // Relies on AnaInit having run first; otherwise mInitTime is still 0 and the result is the
        // full epoch time in milliseconds.
        long time = System.currentTimeMillis() - mInitTime;
        Analytics(AdEventKeys.INIT_SUCCESS,"","","","",-1,time);
    }

    public static void Analytics(String adType, String extra1, String extra2,
                                 String extra3, String extra4, double revenue, long time){
        // A missing platform or ad type is only logged; the event is still built and sent.
        if(StringUtils.isNullOrEmpty(_platform))
        {
            Log.e("live_ad", "platform is null");
        }
        String tag = AdEventKeys.TAG;
        if(adType == null)
        {
            Log.e("live_ad", "ad type is null");
        }
        IxriLinStarBundle bundle  = IxriLinStarBundle.ofString(AdEventKeys.PLATFORM_KEY,_platform);
        bundle.tag = tag;
        bundle.putTyped(AdEventKeys.AD_TYPE,adType);
        if(!StringUtils.isNullOrEmpty(extra1)){
            bundle.putTyped(AdEventKeys.EXTRA_1,extra1);
        }
        if(!StringUtils.isNullOrEmpty(extra2)){
            bundle.putTyped(AdEventKeys.EXTRA_2,extra2);
        }
        if(!StringUtils.isNullOrEmpty(extra3)){
            bundle.putTyped(AdEventKeys.EXTRA_3,extra3);
        }
        if(!StringUtils.isNullOrEmpty(extra4)){
            bundle.putTyped(AdEventKeys.EXTRA_4,extra4);
        }
        // A negative time means no duration; milliseconds become seconds, so 1500 is stored as
        // 1.5.
        if(time>=0)
        {
            bundle.bundle.putDouble(AdEventKeys.TIME, time/1000d);
        }

        // Zero or negative revenue, such as the -1 that AnaInit passes, leaves out the value key.
        if(revenue>0 ){
            bundle.bundle.putDouble("value", revenue);
        }
        if (ServiceRegistry.getFirebaseTracker() != null) {
            FirebaseAnalyticsTracker analytics = (FirebaseAnalyticsTracker) ServiceRegistry.getFirebaseTracker();
            analytics.logFirebaseEvent(bundle.cloneBundle(), tag);
        }
        // The bundle is recycled after logging, so it must not be used past this line.
        bundle.recycle();
    }

    public static void SetPlatform(String log_platform)
    {
        _platform = log_platform;
    }
}
