/*
 * Loads and shows a Google Mobile Ads interstitial or rewarded ad, depending on which constructor
 * built it. Each constructor pairs the ad with a listener task of the matching kind. requestAd and
 * show cast that listener back according to adType, so the two must stay in agreement. show uses
 * the ad stored in this.ad and reports through errorHandler when it is absent.
 */
package app.talnenor;

import android.app.Activity;
import android.content.Context;

import app.scarapi.FullScreenAd;
import app.scarapi.ScarAdInfo;
import app.scarbase.ScarAdBase;
import app.scarlisteners.InterstitialLoadCallback;
import app.scarlisteners.RewardedLoadCallback;
import app.scarquery.AdQuery;
import app.reward.RewardListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class ScarFullScreenAd extends ScarAdBase implements FullScreenAd {
   // 0 for interstitial ads, 1 for rewarded ads
   public final int adType;

   /**
    * Both constructors pass 1 to the base class; only adType and the listener task differ.
    */
   public ScarFullScreenAd(Context context, AdQuery query, ScarAdInfo adInfo, com.unity3d.scar.adapter.common.c_2 errorHandler, ScarInterstitialAdHandler handler) {
      super(context, adInfo, query, errorHandler, 1);
      this.adType = 0;
      this.listener = new ScarInterstitialListenerTask(handler, this);
   }

   public ScarFullScreenAd(Context context, AdQuery query, ScarAdInfo adInfo, com.unity3d.scar.adapter.common.c_2 errorHandler, ScarRewardedAdHandler handler) {
      super(context, adInfo, query, errorHandler, 1);
      this.adType = 1;
      this.listener = new ScarRewardedListenerTask(handler, this);
   }

   @Override
   public final void requestAd(AdRequest request) {
      Context context = this.context;
      ScarAdInfo adInfo = this.adInfo;
      // Any adType other than 0 takes the rewarded path, so its load callback must come from a
      // ScarRewardedListenerTask.
      switch(this.adType) {
      case 0:
         String interstitialUnitId = adInfo.adUnitId;
         InterstitialLoadCallback loadCallback = ((ScarInterstitialListenerTask)this.listener).loadListenerTask;
         // Loading finishes later through the callback; this method returns at once.
         InterstitialAd.load(context, interstitialUnitId, request, loadCallback);
         return;
      default:
         String rewardedUnitId = adInfo.adUnitId;
         RewardedLoadCallback rewardedCallback = ((ScarRewardedListenerTask)this.listener).loadTimeoutTask;
         RewardedAd.load(context, rewardedUnitId, request, rewardedCallback);
      }
   }

   @Override
   public final void show(Activity activity) {
      com.unity3d.scar.adapter.common.c_2 errorHandler = this.errorHandler;
      ScarAdInfo adInfo = this.adInfo;
      switch(this.adType) {
      case 0:
         Object interstitial = this.ad;
         if(interstitial != null) {
            ((InterstitialAd)interstitial).show(activity);
         } else {
            // With no ad stored, the error built from adInfo goes to errorHandler and nothing is
            // shown.
            errorHandler.handleError(com.unity3d.scar.adapter.common.a_2.a(adInfo));
         }
         break;
      default:
         Object rewarded = this.ad;
         if(rewarded != null) {
            // Rewarded ads also pass the task's showCallbackTask, which receives the earned
            // reward.
            RewardListener rewardListener = ((ScarRewardedListenerTask)this.listener).showCallbackTask;
            ((RewardedAd)rewarded).show(activity, rewardListener);
         } else {
            errorHandler.handleError(com.unity3d.scar.adapter.common.a_2.a(adInfo));
         }
      }
   }
}
