package cn.thinkingdata.strategy.task;

import app.callback.ActivityCallback;
import app.ixrilin.applovin.MaxAdapter2;
import app.log.AdLog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.ixrilin.ad.base.IxriLinStarAdInterface;

/**
 * One callback object, its role chosen by kind: 26, the activity's message callback, which only
 * notes each message the main handler had no case for; 27 and 28, the revenue listener of the
 * banner, interstitial, app-open and native banner units, which books the revenue on the unit and reports event 17.
 */
public final class a_2 implements ActivityCallback, MaxAdRevenueListener {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void notifyMessage() {
        AdLog.logDebugWithTag("live_common", "notifyMessage");
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        IxriLinStarAdInterface unit = (IxriLinStarAdInterface) target;
        unit.onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
        MaxAdapter2.notifyAdEvent(17, unit.mType, unit.mPlaceId, false, ad, false);
    }
}
