/*
 * Runs an AppLovin MaxAdView banner as an ad unit. initAd builds the view, picks its host
 * containers from the activity layout by mType and screen orientation, sizes them to the adaptive
 * banner height, hides them, stops auto-refresh and then loads. A load goes through the MaxAdapter
 * adapter when one is present and otherwise straight through the view. showAd(String) records the
 * placement, reports event 8 and, when ready, calls showAd(), which posts a BannerRunnable with 1
 * to the main thread; hideBanner posts one with 0. mAdStatus is shared with the lifecycle
 * callbacks and decides whether resume shows the banner again and whether pause, stop or close
 * hides it.
 */
package com.ixrilin.applovin.core.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.live.tile.star.light.beauty.R;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import com.ixrilin.model.IxriLinStarParamAd;

import app.ads.BannerAdListener;
import app.ads.BannerRunnable;
import app.ads.MaxAdUnitAdapter;
import app.bridge.DispatchHolder;
import app.log.AdLog;
import app.ixrilin.applovin.MaxAdapter;
import app.util.StringUtils;

import app.ads.callbacks.RevenueListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IxriLinStarAdBanner extends MaxAdUnitAdapter {
    /**
     * For mType 2 this is a separate wrapper sized 4 px taller than bannerContainer; for mType 1
     * both fields hold the same view.
     */
    public ViewGroup outerContainer;
    public ViewGroup bannerContainer;
    public MaxAdView maxAdView;
    /**
     * Created on the first adapter-routed load and reused for every later one.
     */
    public DispatchHolder bannerLoadListener;

    public IxriLinStarAdBanner(Activity activity, IxriLinStarParamAd paramAd, int type) {
        super(activity, paramAd, type);
    }

    @Override
    public boolean isReady(int AD_TYPE, String cpPlaceId) {
        // Readiness is only the loaded flag; both arguments are ignored.
        return mIsLoaded;
    }

    @Override
    public void showAd(String cpPlaceId) {
        // With AutoInit 2 and no init yet, an "Init" message is queued with zero delay, and the
        // show flow still goes on in this call.
        if (AutoInit == 2 && !mIsInit) {
            MaxAdapter.getInstance().sendMessageDelayed(mMapKey, "Init", mType, 0L);
        }
        mAdStatus = IxriLinStarAdsStatus.Ad_Ready;
        // An empty cpPlaceId keeps the previous placement; if that is still null or empty, the
        // literal "null" is sent, so events always carry a placement string.
        if (!cpPlaceId.isEmpty()) {
            mPlaceId = cpPlaceId;
        }
        if (StringUtils.isNullOrEmpty(mPlaceId)) {
            mPlaceId = "null";
        }
        onAdShow();
        // The same readiness value goes into event 8 and decides whether the banner is shown.
        boolean initNative = isReady();
        MaxAdapter.notifyAdEvent(8, mType, mPlaceId, false, null, initNative);
        if (initNative) {
            onAdShowReady();
            showAd();
        }
    }

    @Override
    public void showAd() {
        // The status is set before the null checks, so a show requested before the view exists
        // stays Ad_Show and onResume retries it.
        mAdStatus = IxriLinStarAdsStatus.Ad_Show;
        if (mActivity == null || outerContainer == null || maxAdView == null) {
            return;
        }
        ServiceRegistry.getObjectHolder().runOnMainThread(new BannerRunnable(this, 1));
    }

    public void hideBanner() {
        // Only a banner that is currently VISIBLE is hidden, so repeated pause or stop calls post
        // nothing extra.
        if (mActivity == null || outerContainer == null || maxAdView == null || maxAdView.getVisibility() != View.VISIBLE) {
            return;
        }
        ServiceRegistry.getObjectHolder().runOnMainThread(new BannerRunnable(this, 0));
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        // The flag is set first so that a second call returns at once; it is reset when there is
        // no activity, so a later call can retry.
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " initAd");
        maxAdView = new MaxAdView(getAdUnitId(), mActivity.getApplicationContext());
        maxAdView.setListener(new BannerAdListener(this));
        maxAdView.setRevenueListener(new RevenueListener(this));
        Configuration configuration = mActivity.getResources().getConfiguration();
        int orientation = configuration.orientation;
        // With any orientation other than landscape or portrait, both containers stay null, and
        // the sizing block below ends in its catch.
        if (mType == 2) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                outerContainer = mActivity.findViewById(R.id.ad_banner_landscape);
                bannerContainer = mActivity.findViewById(R.id.ad_banner_landscape1);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                outerContainer = mActivity.findViewById(R.id.banner_ad_container);
                bannerContainer = mActivity.findViewById(R.id.banner_ad_container1);
            }
        } else if (mType == 1) {
            outerContainer = mActivity.findViewById(R.id.banner_ad_container_top);
            bannerContainer = outerContainer;
        }
        try {
            MaxAdFormat maxAdFormat = MaxAdFormat.BANNER;
            // The adaptive height is passed to dpToPx as dp; for example, 50 at density 2.0 gives
            // 100 px, so the outer container becomes 104 px.
            final int heightPx = maxAdFormat.getAdaptiveSize(mActivity).getHeight();
            int height = AppLovinSdkUtils.dpToPx(mActivity.getApplicationContext(), heightPx);
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            maxAdView.setExtraParameter("adaptive_banner", "true");
            outerContainer.getLayoutParams().height = height + 4;
            bannerContainer.getLayoutParams().height = height;
            bannerContainer.addView(maxAdView);
            // Both views stay GONE until a BannerRunnable shows them, and with auto-refresh
            // stopped, new ads arrive only through loadAd.
            outerContainer.setVisibility(View.GONE);
            maxAdView.setVisibility(View.GONE);
            disableAutoRefresh();
        } catch (Exception e) {
            AdLog.logException(e, "live_max");
        }
        // Runs even if the layout step threw, so the ad can load without being attached.
        loadAd();
    }

    public void disableAutoRefresh() {
        if (maxAdView != null) {
            maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            maxAdView.stopAutoRefresh();
        }
    }

    @Override
    public void loadAd() {
        if (maxAdView == null) {
            return;
        }
        // onLoad is reported before either load path is chosen.
        onLoad();
        MaxAdapter maxAdapter2 = MaxAdapter.getInstance();
        // With a MaxAdapter adapter present, every load goes through it with mParamAd2.Value. One
        // listener is created once and reused. Otherwise the MaxAdView loads itself.
        if (maxAdapter2.adapter != null) {
            final String placeId = mParamAd2.Value;
            if (bannerLoadListener == null) {
                bannerLoadListener = new DispatchHolder(this, 27);
            }
            MaxAdapter.getInstance().adapter.loadBanner(placeId, bannerLoadListener);
        } else {
            maxAdView.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        // Without a view, only the base-class cleanup runs.
        if (maxAdView == null) {
            super.onDestroy();
            return;
        }
        // The view is detached from its container before it is destroyed.
        ViewParent parent = maxAdView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(maxAdView);
        }
        // Unity banner children are destroyed through reflection
        try {
            final int childCount = maxAdView.getChildCount();
            // Only direct children of the view are checked; if the class is absent, the exception
            // is logged and the teardown below still runs.
            Class<?> bannerViewClass = Class.forName("com.unity3d.services.banners.BannerView");
            for (int index = 0; index < childCount; index++) {
                AdLog.logWarning("live_max", "BannerView");
                View view = maxAdView.getChildAt(index);
                if (bannerViewClass.isInstance(view)) {
                    Method destroy = bannerViewClass.getDeclaredMethod("destroy");
                    destroy.invoke(view);
                }
            }
        } catch (ClassNotFoundException e) {
            AdLog.logException(e, "live_max");
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            AdLog.logWarning("live_max", e.getMessage());
        }
        // The listeners are cleared before destroy so that no late callbacks reach this unit, and
        // nulling the view makes later show, hide and load calls return early.
        maxAdView.setRevenueListener(null);
        maxAdView.setListener(null);
        maxAdView.destroy();
        maxAdView = null;
        if (outerContainer != null) {
            outerContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Pause and stop hide the banner but keep Ad_Show, which is what lets resume show it
        // again.
        if (mAdStatus == IxriLinStarAdsStatus.Ad_Show) {
            showAd();
        }
    }

    @Override
    public void onPause() {
        if (mAdStatus == IxriLinStarAdsStatus.Ad_Show) {
            hideBanner();
        }
    }

    @Override
    public void onStop() {
        if (mAdStatus == IxriLinStarAdsStatus.Ad_Show) {
            hideBanner();
        }
    }

    @Override
    public void closeAd() {
        // onAdClose is reported only for a banner being shown, but the status always becomes
        // Ad_Close, which stops resume from showing it again.
        if (mAdStatus == IxriLinStarAdsStatus.Ad_Show) {
            onAdClose();
            hideBanner();
        }
        mAdStatus = IxriLinStarAdsStatus.Ad_Close;
    }
}
