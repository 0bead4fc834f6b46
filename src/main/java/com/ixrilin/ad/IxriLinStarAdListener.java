/*
 * Base listener with an empty body for every method, so a subclass overrides only the ad or SDK
 * events it needs and ignores the others without error.
 */
package com.ixrilin.ad;

import com.ixrilin.ad.data.IxriLinStarAdInfo;

/**
 * 广告监听
 */
public class IxriLinStarAdListener{

    public IxriLinStarAdListener() {
    }

    public void onAdImpressionListen(IxriLinStarAdInfo adInfo) {
    }

    public void onVideoAdReward(IxriLinStarAdInfo adInfo) {
    }

    public void onAdStatusListen(IxriLinStarAdInfo adInfo) {
    }

    public void onAdRevenueListen(IxriLinStarAdInfo adInfo) {
    }

    /**
     * The default does nothing with the type, method name and parameter strings it receives.
     */
    public void chinaSDKCall(String type, String methodName, String param) {
    }

    public void initStartSdk() {

    }

    public void initSdkFinish() {

    }

    public void onCheckedChanged() {

    }
}
