/*
 * Changes a native ad's container according to the mode given at construction. Mode 0 empties and
 * hides the container. Mode 1 puts the loaded native view into it and requests another load. Any
 * other value only requests a new layout. The hide and show paths log and swallow exceptions under
 * "live_max".
 */
package app.ads.callbacks;

import android.view.View;

import com.ixrilin.applovin.core.ad.IxriLinStarAdNative;

import app.log.AdLog;

public final class NativeAdViewTask implements Runnable {
    public final IxriLinStarAdNative companion;
    public final int taskMode;

    public NativeAdViewTask(IxriLinStarAdNative companion, int taskMode) {
        this.taskMode = taskMode;
        this.companion = companion;
    }

    @Override
    public final void run() {
        switch (this.taskMode) {
            case 0:
                hideAdView();
                return;
            case 1:
                showAdView();
                return;
            default:
                requestLayoutForAdContainer();
                return;
        }
    }

    private void hideAdView() {
        try {
            // A null container leaves nothing to hide, so the call does nothing.
            if (this.companion.adContainer != null) {
                this.companion.adContainer.removeAllViews();
                this.companion.adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AdLog.logException(e, "live_max");
        }
    }

    private void showAdView() {
        try {
            // Both the container and the loaded view must be non-null; if either is missing,
            // nothing is shown and no load is requested.
            if (!(this.companion.adContainer == null || this.companion.loadedNativeAdView == null)) {
                // Clearing first keeps the container holding a single ad view when show runs
                // again.
                this.companion.adContainer.removeAllViews();
                this.companion.adContainer.setVisibility(View.VISIBLE);
                this.companion.adContainer.addView(this.companion.loadedNativeAdView);
                // Requests another load with 30000 once the ad is on screen. BannerViewTask uses
                // the same value, and NativeAdListener's failure path passes 0.
                this.companion.tryLoadAd(30000L);
            }
        } catch (Exception e) {
            AdLog.logException(e, "live_max");
        }
    }

    private void requestLayoutForAdContainer() {
        this.companion.adContainer.requestLayout();
    }
}
