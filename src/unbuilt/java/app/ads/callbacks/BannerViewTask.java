/*
 * Shows or hides a native banner, picked by the mode given at construction: 0 shows the loaded
 * native view and any other value hides it. Showing replaces the container's content and makes
 * adRootView visible. Hiding empties the container and hides adRootView. Exceptions are logged
 * under "live_max".
 */
package app.ads.callbacks;

import android.view.View;

import com.ixrilin.applovin.core.ad.IxriLinStarAdNativeBanner;

import logging.Logger;

public final class BannerViewTask implements Runnable {
    public final IxriLinStarAdNativeBanner instance;
    public final int taskMode;

    public BannerViewTask(IxriLinStarAdNativeBanner instance, int taskMode) {
        this.taskMode = taskMode;
        this.instance = instance;
    }

    @Override
    public final void run() {
        switch (this.taskMode) {
            case 0:
                showLoadedAd();
                return;
            default:
                hideAd();
                return;
        }
    }

    private void showLoadedAd() {
        try {
            // adRootView, loadedNativeAdView and adContainer must all be non-null. Otherwise
            // nothing is shown and tryLoadAd is not called.
            if (!(this.instance.adRootView == null || this.instance.loadedNativeAdView == null || this.instance.adContainer == null)) {
                this.instance.adContainer.removeAllViews();
                this.instance.adContainer.addView(this.instance.loadedNativeAdView);
                this.instance.adRootView.setVisibility(View.VISIBLE);
                // Another load is requested with 30000 only after the ad is on screen.
                this.instance.tryLoadAd(30000L);
            }
        } catch (Exception e) {
            Logger.error("live_max", e);
        }
    }

    private void hideAd() {
        try {
            // Only adRootView's visibility changes; adContainer keeps its visibility and just
            // loses its children.
            if (!(this.instance.adRootView == null || this.instance.adContainer == null)) {
                this.instance.adContainer.removeAllViews();
                this.instance.adRootView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.error("live_max", e);
        }
    }
}
