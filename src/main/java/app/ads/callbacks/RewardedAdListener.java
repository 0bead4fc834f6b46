/*
 * Takes MAX rewarded ad callbacks and forwards them to a IxriLinStarAdReward, logging each under
 * "live_max" with the unit's type prefix. The unit's rewardFlag links the calls: onUserRewarded
 * sets it, and onAdHidden reads it to choose the close event, then clears it. A reward therefore
 * counts only for the display in which it was granted. Load failure, display failure and close all
 * call tryLoadAd.
 */
package app.ads.callbacks;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import app.ixrilin.applovin.MaxAdapter;
import com.ixrilin.applovin.core.ad.IxriLinStarAdReward;

import app.log.AdLog;

public final class RewardedAdListener implements MaxRewardedAdListener {
    public final IxriLinStarAdReward companion;

    public RewardedAdListener(IxriLinStarAdReward companion) {
        this.companion = companion;
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward maxReward) {
        IxriLinStarAdReward ixriLinStarAdReward = this.companion;
        // The flag is set before the unit's rewarded hook runs, so it is already true during that
        // hook.
        ixriLinStarAdReward.rewardFlag = true;
        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(ixriLinStarAdReward.mType), " onUserRewarded: Distribute rewards.");
        ixriLinStarAdReward.onAdSdkRewarded(ad.getNetworkName());
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        IxriLinStarAdReward ixriLinStarAdReward = this.companion;
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdReward.mType), " onAdLoaded: successfully: ", ad.getAdUnitId());
        ixriLinStarAdReward.onAdSdkLoaded(ad.getNetworkName());
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        IxriLinStarAdReward ixriLinStarAdReward = this.companion;
        AdLog.logWarningFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdReward.mType), " onAdDisplayed: ", ad.getAdUnitId());
        // Revenue is multiplied by 1000 before being reported, so a revenue of 0.0025 becomes 2.5.
        ixriLinStarAdReward.onAdSdkImpression(ad.getNetworkName(), ad.getRevenue() * 1000.0d);
        MaxAdapter.notifyAdEvent(18, ixriLinStarAdReward.mType, ixriLinStarAdReward.mPlaceId, false, ad, false);
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        IxriLinStarAdReward ixriLinStarAdReward = this.companion;
        AdLog.logDebugFields5("live_max", AdLog.getAdTypeName(ixriLinStarAdReward.mType), " onAdHidden: Closed ", ad.getAdUnitId(), " ");
        // A rewarded close sends event code 1 with the reward place id. A close without a reward
        // sends code 15 with the close place id. Both pass true as the fourth argument.
        if (ixriLinStarAdReward.rewardFlag) {
            MaxAdapter.notifyAdEvent(1, ixriLinStarAdReward.mType, ixriLinStarAdReward.mPlaceId, true, ad, false);
        } else {
            MaxAdapter.notifyAdEvent(15, ixriLinStarAdReward.mType, ixriLinStarAdReward.mPlaceId, true, ad, false);
        }
        // The flag is passed to the close hook before the next line resets it; swapping the two
        // lines would always report no reward.
        ixriLinStarAdReward.onAdSdkClose(ad.getNetworkName(), ixriLinStarAdReward.rewardFlag);
        ixriLinStarAdReward.rewardFlag = false;
        // A close requests another load with -1, while both failure callbacks pass 0.
        ixriLinStarAdReward.tryLoadAd(-1L);
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        IxriLinStarAdReward ixriLinStarAdReward = this.companion;
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdReward.mType), " onAdClicked: ", ad.getAdUnitId());
        // The click sends event code 9 before the unit's click hook runs, the reverse of the
        // banner listener's order.
        MaxAdapter.notifyAdEvent(9, ixriLinStarAdReward.mType, ixriLinStarAdReward.mPlaceId, false, ad, false);
        ixriLinStarAdReward.onAdSdkClick(ad.getNetworkName());
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        IxriLinStarAdReward ixriLinStarAdReward = this.companion;
        AdLog.logWarningFields11("live_max", AdLog.getAdTypeName(ixriLinStarAdReward.mType), " onAdLoadFailed code :", AdLog.describeCode(maxError.getCode()), ", msg : ", maxError.getMessage(), " adUnitId: ", str, "", "", "");
        // The error code goes to the unit as its decimal string, and the failure is then logged
        // through MaxAdapter with the unit type.
        ixriLinStarAdReward.onAdSdkLoadFailed(String.valueOf(maxError.getCode()), maxError.getMessage());
        MaxAdapter.getInstance();
        MaxAdapter.logAdLoadFailure(maxError, ixriLinStarAdReward.mType);
        ixriLinStarAdReward.tryLoadAd(0L);
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        IxriLinStarAdReward ixriLinStarAdReward = this.companion;
        AdLog.logWarningFields11("live_max", AdLog.getAdTypeName(ixriLinStarAdReward.mType), " onAdDisplayFailed: code :", AdLog.describeCode(maxError.getCode()), ", msg : ", maxError.getMessage(), " adUnitId: ", ad.getAdUnitId(), "", "", "");
        ixriLinStarAdReward.onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(maxError.getCode()), maxError.getMessage());
        // A display failure reloads before sending event code 21. Unlike a load failure, it does
        // not call logLoadFailure.
        ixriLinStarAdReward.tryLoadAd(0L);
        MaxAdapter.notifyAdEvent(21, ixriLinStarAdReward.mType, ixriLinStarAdReward.mPlaceId, true, ad, false);
    }
}
