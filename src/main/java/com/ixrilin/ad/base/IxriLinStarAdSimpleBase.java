/*
 * Supplies no-op defaults for the config-driven and older type-based show, check, load and close
 * entry points on top of PlatformAdapter. Every check returns false and every other method does
 * nothing, so a subclass overrides only what it supports.
 */
package com.ixrilin.ad.base;

import com.ixrilin.ad.data.IxriLinStarAdParam;
import com.ixrilin.adapter.PlatformAdapter;

public class IxriLinStarAdSimpleBase extends PlatformAdapter {
    public void showConfigAd(IxriLinStarAdParam param) {

    }

    public void closeConfigAd(IxriLinStarAdParam param) {

    }

    /**
     * By default nothing reports as ready.
     */
    public boolean checkConfigAd(IxriLinStarAdParam param) {
        return false;
    }

    public void onLoadConfigAd(IxriLinStarAdParam param) {
    }

    @Deprecated
    public void onLoadAD(int type, String placeId) {
    }

    public void showAd(IxriLinStarAdParam param) {
    }

    @Deprecated
    public boolean checkAD(int type, String placeId) {
        return false;
    }

    @Deprecated
    public boolean checkAD(int type) {
        return false;
    }

    @Deprecated
    public void showAd(int type, String placeId) {
    }

    @Deprecated
    public void showAd(int type, String placeId, int timeout, int start) {
    }

    @Deprecated
    public void closeAd(int type) {
    }
}
