/*
 * Shows or hides a banner's views, picked by the mode passed at construction: mode 0 shows and any
 * other value hides. Both paths work on the banner's adView and adContainer and skip whichever is
 * null. Any exception is logged under "live_max" and swallowed, so run() never throws from these
 * paths.
 */
package app.ads.callbacks;

import android.view.View;

import com.ixrilin.applovin.core.ad.IxriLinStarAdBanner;

import logging.Logger;

public final class BannerVisibilityTask implements Runnable {
    public final IxriLinStarAdBanner bannerInstance;
    public final int taskMode;

    public BannerVisibilityTask(IxriLinStarAdBanner bannerInstance, int taskMode) {
        this.taskMode = taskMode;
        this.bannerInstance = bannerInstance;
    }

    @Override
    public final void run() {
        // Any mode other than 0, such as 1 or -5, takes the hide branch.
        switch (this.taskMode) {
            case 0:
                showBannerView();
                return;
            default:
                hideBannerView();
                return;
        }
    }

    private void showBannerView() {
        try {
            if (this.bannerInstance.adView != null) {
                // Auto-refresh is restarted before the view is made visible, and only when adView
                // exists.
                this.bannerInstance.adView.startAutoRefresh();
                this.bannerInstance.adView.setVisibility(View.VISIBLE);
            }
            if (this.bannerInstance.adContainer != null) {
                this.bannerInstance.adContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.error("live_max", e);
        }
    }

    private void hideBannerView() {
        try {
            // Called before the null checks, so the banner's own stopAutoRefresh runs even when
            // adView is null.
            this.bannerInstance.stopAutoRefresh();
            if (this.bannerInstance.adView != null) {
                this.bannerInstance.adView.setVisibility(View.GONE);
            }
            if (this.bannerInstance.adContainer != null) {
                this.bannerInstance.adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.error("live_max", e);
        }
    }
}
