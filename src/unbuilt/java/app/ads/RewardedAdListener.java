/*
 * Relays AppLovin MAX rewarded-ad callbacks into a single IxriLinStarAdReward manager: each
 * callback logs under the "live_max" tag with the ad type's name, then hands the manager the
 * network name and, where relevant, an error code, message or scaled revenue. Some callbacks also
 * post a numbered event through MaxAdapter. Load and display failures retry with tryLoadAd(0),
 * while a close retries with tryLoadAd(-1). The manager's loadingFlag is shared state:
 * onUserRewarded sets it and onAdHidden reads and clears it, so a reward arriving before the hide
 * marks that close as rewarded.
 */
package app.ads;

import app.ixrilin.applovin.MaxAdapter;
import app.log.AdLog;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.ixrilin.applovin.core.ad.IxriLinStarAdReward;

/**
 * Forwards every MAX rewarded-ad callback to the one IxriLinStarAdReward given at construction,
 * logging each event first.
 */
public final class RewardedAdListener implements MaxRewardedAdListener {

    /**
     * The manager's mType sets the log label and is passed to every MaxAdapter call.
     */
    public final IxriLinStarAdReward adReward;

    public RewardedAdListener(IxriLinStarAdReward adReward) {
        this.adReward = adReward;
    }

    /**
     * 当广告加载至可显示状态时，表示广告已准备好进行展示。
     * */
    @Override
    public final void onAdLoaded(MaxAd ad) {
        // The resolved type name is used only as the log prefix.
        String adTypeName = AdLog.getAdTypeName(this.adReward.mType);
        IxriLinStarAdReward rewardAdManager = this.adReward;
        AdLog.logDebugFields4("live_max", adTypeName, " onAdLoaded: successfully: ", ad.getAdUnitId());
        // The reward manager learns only the network name; the ad unit id goes to the log alone.
        rewardAdManager.onAdSdkLoaded(ad.getNetworkName());
    }
    /**
     * 当加载广告失败时，触发此事件。
     * */
    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        String adTypeName = AdLog.getAdTypeName(this.adReward.mType);
        // The described code goes only to the log; the manager gets the raw int code as text.
        String describeCode = AdLog.describeCode(error.getCode());
        String message = error.getMessage();
        IxriLinStarAdReward rewardAdManager = this.adReward;
        AdLog.logWarningFields11("live_max", adTypeName, " onAdLoadFailed code :", describeCode , ", msg : " , message, " adUnitId: ", adUnitId, "", "", "");

        // The int error code is passed as a string, alongside the SDK message.
        rewardAdManager.onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());

        // Failures also reach the MaxAdapter singleton along with the ad type.
        MaxAdapter.getInstance().logAdLoadFailure(error, rewardAdManager.mType);

        //重新尝试加载广告
        rewardAdManager.tryLoadAd(0);
    }
    /**
     * 当广告展示失败时，触发此事件。
     * */
    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        String adTypeName = AdLog.getAdTypeName(this.adReward.mType);
        String describeCode = AdLog.describeCode(error.getCode());
        String message = error.getMessage();
        IxriLinStarAdReward rewardAdManager = this.adReward;
        AdLog.logWarningFields11("live_max", adTypeName, " onAdDisplayFailed: code :", describeCode, ", msg : ", message, " adUnitId: " , ad.getAdUnitId(), "", "", "");

        rewardAdManager.onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());

        //重新尝试加载广告
        rewardAdManager.tryLoadAd(0);

        // Event 21 is posted after the retry has been requested; the fourth argument is true here,
        // as in both branches of onAdHidden.
        MaxAdapter.notifyAdEvent(21, rewardAdManager.mType, IxriLinStarAdReward.getPlaceId4(rewardAdManager), true, ad, false);
    }
    /**
     * 广告成功显现在用户屏幕上时，触发此事件。
     * */
    @Override
    public final void onAdDisplayed(MaxAd ad) {
        String adTypeName = AdLog.getAdTypeName(this.adReward.mType);
        IxriLinStarAdReward rewardAdManager = this.adReward;
        AdLog.logWarningFields4("live_max", adTypeName, " onAdDisplayed: ", ad.getAdUnitId());

        // Revenue is scaled by 1000 before reporting, for example 0.002 becomes 2.0.
        rewardAdManager.onAdSdkImpression(ad.getNetworkName(), ad.getRevenue() * 1000.0);

        // Event 18 takes its placement from getPlaceIdAlt, and its fourth argument is false, as
        // for clicks.
        MaxAdapter.notifyAdEvent(18, rewardAdManager.mType, IxriLinStarAdReward.getPlaceIdAlt(rewardAdManager), false, ad, false);
    }
    /**
     * 当用户点击广告时，触发此事件。
     * */
    @Override
    public final void onAdClicked(MaxAd ad) {
        String adTypeName = AdLog.getAdTypeName(this.adReward.mType);
        IxriLinStarAdReward rewardAdManager = this.adReward;
        AdLog.logDebugFields4("live_max", adTypeName, " onAdClicked: ", ad.getAdUnitId());

        // The click event is posted before the manager's own click handler runs.
        MaxAdapter.notifyAdEvent(9, rewardAdManager.mType, IxriLinStarAdReward.getPlaceIdLast(rewardAdManager), false, ad, false);

        rewardAdManager.onAdSdkClick(ad.getNetworkName());
    }

    /**
     * 当广告关闭时，触发此事件。
     * */
    @Override
    public final void onAdHidden(MaxAd ad) {
        String adTypeName = AdLog.getAdTypeName(this.adReward.mType);
        IxriLinStarAdReward rewardAdManager = this.adReward;
        AdLog.logDebugFields5("live_max", adTypeName, " onAdHidden: Closed ", ad.getAdUnitId(), " ");
        //关闭广告.
        if (rewardAdManager.loadingFlag) {
            // A rewarded close posts event 1 with the backup placement, while an unrewarded close
            // posts event 15 with the fallback placement.
            MaxAdapter.notifyAdEvent(1, rewardAdManager.mType, IxriLinStarAdReward.getPlaceIdBackup(rewardAdManager), true, ad, false);
        } else {
            MaxAdapter.notifyAdEvent(15, rewardAdManager.mType, IxriLinStarAdReward.getPlaceIdFallback(rewardAdManager), true, ad, false);
        }
        // The close must see the flag before it is cleared below.
        rewardAdManager.onAdSdkClose(ad.getNetworkName(), rewardAdManager.loadingFlag);
        // Cleared so the next showing starts unrewarded; a reload with argument -1 follows.
        rewardAdManager.loadingFlag = false;
        // The retry argument is -1 after a close, unlike the 0 used after failures.
        rewardAdManager.tryLoadAd(-1);
    }

    /**
     * 当用户获得奖励时，将触发此事件。
     * */
    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        String adTypeName = AdLog.getAdTypeName(this.adReward.mType);
        IxriLinStarAdReward rewardAdManager = this.adReward;
        // Set before the reward is forwarded; onAdHidden reads and clears it.
        rewardAdManager.loadingFlag = true;
        // The log is written after the flag is set, so the flag is already true when the reward is
        // logged and forwarded.
        AdLog.logDebugFields3("live_max", adTypeName, " onUserRewarded: Distribute rewards.");
        rewardAdManager.onAdSdkRewarded(ad.getNetworkName());
    }
}
