/*
 * Attaches, detaches or re-lays out an IxriLinStarAdNative's container, as a Runnable chosen by
 * kind. Kind 0 shows loadedNativeAdView in nativeContainer and calls tryLoadAd(30000). Kind 1
 * empties the container and hides it. Any other kind only requests a new layout pass.
 */
package app.ads;

import android.view.ViewGroup;

import com.ixrilin.applovin.core.ad.IxriLinStarAdNative;

import app.log.AdLog;

public final class NativeAdRunnable implements Runnable {
    public final int kind;
    public final IxriLinStarAdNative nativeAd;

    public NativeAdRunnable(IxriLinStarAdNative ixriLinStarAdNative, int kind) {
        this.kind = kind;
        this.nativeAd = ixriLinStarAdNative;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        IxriLinStarAdNative ixriLinStarAdNative = this.nativeAd;
        switch (kind) {
            case 0:
                try {
                    if (ixriLinStarAdNative.nativeContainer != null && ixriLinStarAdNative.loadedNativeAdView != null) {
                        ixriLinStarAdNative.nativeContainer.removeAllViews();
                        // Visibility 0 is View.VISIBLE; the container was emptied just before, so
                        // the ad view becomes its only child.
                        ixriLinStarAdNative.nativeContainer.setVisibility(0);
                        ixriLinStarAdNative.nativeContainer.addView(ixriLinStarAdNative.loadedNativeAdView);
                        ixriLinStarAdNative.tryLoadAd(30000);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AdLog.logException(e, "live_max");
                    return;
                }
            case 1:
                try {
                    ViewGroup viewGroup = ixriLinStarAdNative.nativeContainer;
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                        // Visibility 8 is View.GONE, so the empty container takes no layout space.
                        ixriLinStarAdNative.nativeContainer.setVisibility(8);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AdLog.logException(e, "live_max");
                    return;
                }
            default:
                // This branch has no null check and no try block, so a null container or any other
                // exception propagates out of run.
                ixriLinStarAdNative.nativeContainer.requestLayout();
                return;
        }
    }
}
