/*
 * Puts a loaded native banner ad on screen or takes it off, as a Runnable chosen by kind. Kind 0
 * moves loadedNativeAdView into adContainer, makes bannerLayout visible and calls
 * tryLoadAd(30000). Any other kind empties adContainer and sets bannerLayout to GONE. A branch
 * does nothing when a view it needs is null, and exceptions are logged under "live_max" instead of
 * thrown.
 */
package app.ads;

import android.view.View;
import com.ixrilin.applovin.core.ad.IxriLinStarAdNativeBanner;

import app.log.AdLog;

public final class NativeBannerRunnable implements Runnable {
    public final int kind;
    public final IxriLinStarAdNativeBanner nativeBanner;

    public NativeBannerRunnable(IxriLinStarAdNativeBanner ixriLinStarAdNativeBanner, int kind) {
        this.kind = kind;
        this.nativeBanner = ixriLinStarAdNativeBanner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        IxriLinStarAdNativeBanner ixriLinStarAdNativeBanner = this.nativeBanner;
        switch (kind) {
            case 0:
                try {
                    // All three views are needed; if any one is null, nothing changes and no
                    // further load is requested.
                    if (!(ixriLinStarAdNativeBanner.bannerLayout == null || ixriLinStarAdNativeBanner.loadedNativeAdView == null || ixriLinStarAdNativeBanner.adContainer == null)) {
                        // Clearing first drops any earlier ad. If loadedNativeAdView is already a
                        // child here, this also detaches it, so addView does not throw for a view
                        // that still has a parent.
                        ixriLinStarAdNativeBanner.adContainer.removeAllViews();
                        ixriLinStarAdNativeBanner.adContainer.addView(ixriLinStarAdNativeBanner.loadedNativeAdView);
                        ixriLinStarAdNativeBanner.bannerLayout.setVisibility(View.VISIBLE);
                        ixriLinStarAdNativeBanner.tryLoadAd(30000);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AdLog.logException(e, "live_max");
                    return;
                }
            default:
                try {
                    if (!(ixriLinStarAdNativeBanner.bannerLayout == null || ixriLinStarAdNativeBanner.adContainer == null)) {
                        ixriLinStarAdNativeBanner.adContainer.removeAllViews();
                        ixriLinStarAdNativeBanner.bannerLayout.setVisibility(View.GONE);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AdLog.logException(e, "live_max");
                    return;
                }
        }
    }
}
