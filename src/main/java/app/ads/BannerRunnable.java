/*
 * Shows or hides an IxriLinStarAdBanner's views as a Runnable; because it touches views, it has to
 * run on Android's UI thread. Kind 0 hides: it disables auto refresh and sets both the ad view and
 * its outer container to GONE. Any other kind starts auto refresh and makes them VISIBLE. Each
 * view is null-checked on its own, and any exception is logged under "live_max" and swallowed, so
 * run never throws.
 */
package app.ads;

import android.view.View;

import com.applovin.mediation.ads.MaxAdView;
import com.ixrilin.applovin.core.ad.IxriLinStarAdBanner;

import app.log.AdLog;

public final class BannerRunnable implements Runnable {
    /**
     * 0 selects hiding; every other value selects showing.
     */
    public final int kind;
    public final IxriLinStarAdBanner banner;

    public BannerRunnable(IxriLinStarAdBanner banner, int kind) {
        this.kind = kind;
        this.banner = banner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        IxriLinStarAdBanner ixriLinStarAdBanner = this.banner;
        switch (kind) {
            case 0:
                try {
                    ixriLinStarAdBanner.disableAutoRefresh();
                    View adView = ixriLinStarAdBanner.maxAdView;
                    if (adView != null) {
                        // GONE, so the hidden banner takes no layout space.
                        adView.setVisibility(View.GONE);
                    }
                    View outer = ixriLinStarAdBanner.outerContainer;
                    if (outer != null) {
                        outer.setVisibility(View.GONE);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AdLog.logException(e, "live_max");
                    return;
                }
            default:
                try {
                    MaxAdView maxAdView = ixriLinStarAdBanner.maxAdView;
                    if (maxAdView != null) {
                        // Refresh is restarted only when maxAdView exists, whereas the hide branch
                        // calls the banner's disableAutoRefresh without checking the view first.
                        maxAdView.startAutoRefresh();
                        ixriLinStarAdBanner.maxAdView.setVisibility(View.VISIBLE);
                    }
                    View outer = ixriLinStarAdBanner.outerContainer;
                    if (outer != null) {
                        outer.setVisibility(View.VISIBLE);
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
