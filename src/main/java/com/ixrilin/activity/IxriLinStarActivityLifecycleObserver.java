/*
 * Measures how long the activity stayed paused and, on the next resume, may request a splash or
 * interstitial ad once the remotely configured interval has passed. onPause records the time and
 * sets paused, and onResume consumes both. onResume skips ads when the AdBlocking preference is on
 * or no ad base exists, and then refreshes the controller's native ad callback. A pause while the
 * controller reports imageShown is not recorded, so the resume that follows requests nothing.
 */
package com.ixrilin.activity;

import com.google.android.play.core.appupdate.ServiceRegistry;

import app.util.AppSettings;

import app.log.AdLog;

import constants.EventNames;




import app.analytics.FirebaseEventListener;
import app.callback.AdLoadListener;
import app.main.ActionRunnable;
import app.main.IxriLinController;
import jb.RemoteConfig;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixrilin.ad.data.IxriLinStarAdParam;

public class IxriLinStarActivityLifecycleObserver implements DefaultLifecycleObserver {
   /**
    * Wall-clock milliseconds of the last recorded pause; set back to 0 once a resume has consumed
    * it.
    */
   public long pauseTime = 0;
   /**
    * True only between a recorded pause and the next resume.
    */
   public boolean paused = false;

   @Override
   public final void onStart(LifecycleOwner owner) {
      AdLog.logDebugWithTag("live_common", "IxriLinStarActivityLifecycleObserver onStart");
   }

   @Override
   public final void onResume(LifecycleOwner owner) {
      AdLog.logDebugWithTag("live_common", "IxriLinStarActivityLifecycleObserver onResume");
      if (paused) {
         // Milliseconds spent away, compared below against the remote splash interval.
         long interval = System.currentTimeMillis() - pauseTime;
         IxriLinController controller = ServiceRegistry.getController();
         boolean adBlocking = false;
         SharedPreferences pref = AppSettings.getPrefs();
         // Missing prefs leave ad blocking off.
         if (null != pref) adBlocking = pref.getBoolean("AdBlocking", adBlocking);
         if (adBlocking) {
            AdLog.logDebugWithTag("live_common", "Check the ad removal status.");
         } else if (ServiceRegistry.getAdapterManager().getLiveAdBase() != null) {
            // Both branches below need analytics started and no external page being opened;
            // the native callback refresh further down does not.
            if (controller.showSplashStatus && !controller.openingExternalPage) {
               RemoteConfig appConfig = ServiceRegistry.getRemoteConfig();
               appConfig.load();
               boolean isOpenSplash = false;
               String value = appConfig.getString("lib_ad_open_splash");
               // An absent key counts as false; Boolean.parseBoolean gives true only for "true" in
               // any letter case.
               if (value != null) isOpenSplash = Boolean.parseBoolean(value);

               if (isOpenSplash){
                  double fTime;
                  fTime = FirebaseEventListener.getRemoteDouble(EventNames.KEY_SPLASH_INTERVAL);
                  // The remote interval is in seconds, and 0 means 1 second; e.g. 2.5 gives 2500
                  // ms, so a 3000 ms pause qualifies and a 2000 ms pause does not.
                  long nCd = fTime != 0.0 ? (long)(fTime * 1000.0) : 1000L;
                  boolean canShowAd = false;
                  if (interval >= nCd) {
                     canShowAd = true;
                  }
                  if (canShowAd){
                     IxriLinStarAdParam adParam = IxriLinStarAdParam.Create();
                     adParam.mCpPlaceId = ServiceRegistry.getRemoteConfig().getString("lib_ad_splash_place_id");
                     adParam.mType = 7;
                     adParam.mValue = 0;
                     // When the manager does not show the ad, the controller gets 500 ms through
                     // reportImageDisplayTime.
                     if (!ServiceRegistry.getAdManager().showConfigAd(adParam)) {
                        controller.hideSplashImageAfter(500L);
                     }
                     // Recycled once showConfigAd has returned; the manager clones the param
                     // itself when it has to defer the show behind a consent prompt.
                     adParam.Recycle();
                  }
               }else{
                  // This branch also requires adLoaded, on top of the checks above.
                  if (controller.showSplashStatus && controller.adLoaded) {
                     double fTime;
                     fTime = FirebaseEventListener.getRemoteDouble(EventNames.KEY_SPLASH_INTERVAL);
                     // Same seconds-to-milliseconds rule as the splash branch, with 0 again
                     // meaning 1000 ms.
                     long nCd = (long)((fTime != 0.0 ? fTime * 1000.0 : 1000.0));
                     boolean canShowAd = false;
                     if (interval >= nCd) {
                        canShowAd = true;
                     }
                     if (canShowAd) {
                        String placeId = ServiceRegistry.getRemoteConfig().getString("lib_ad_splash_place_id");
                        int adType = 7;
                                       appConfig = ServiceRegistry.getRemoteConfig();
                        appConfig.load();
                        // The config is reloaded and read again; unless it now says true, the
                        // interstitial placement and type 14 replace the splash ones.
                        isOpenSplash = false;
                        value = appConfig.getString("lib_ad_open_splash");
                        if (value != null) isOpenSplash = Boolean.parseBoolean(value);
                        if (!isOpenSplash) {
                           placeId = ServiceRegistry.getRemoteConfig().getString("lib_ad_int_place_id");
                           adType = 14;
                        }
                        // The splash image view task is posted only when both the image and the
                        // activity exist.
                        if (controller.imageView != null && controller.getActivity() != null) {
                           ServiceRegistry.getObjectHolder().runOnMainThread(new ActionRunnable(controller, 1));
                        }
                        IxriLinStarAdParam adParam = IxriLinStarAdParam.Create();
                        adParam.mCpPlaceId = placeId;
                        adParam.mType = adType;
                        adParam.mValue = 0;
                        // hand the ad request to the bridge handler with a delay
                        // The request goes to the bridge handler as message 1004 with an 800 ms
                        // delay; adParam travels with the message, so it is not recycled here.
                        Message message = Message.obtain();
                        message.what = 1004;
                        message.obj = adParam;
                        Handler handler = (Handler) ServiceRegistry.getObjectHolder().primary;
                        if (handler != null) {
                           handler.sendMessageDelayed(message, 800L);
                        }
                     }
                  }
               }
            }
            // Runs for any resume after a recorded pause when an ad base exists, whether or not an
            // ad was requested.
            AdLoadListener callback = controller.adManager;
            if(callback != null) callback.accept(null);
         }
         pauseTime = 0L;
      }
      // Cleared on every resume, including resumes with no recorded pause.
      paused = false;
   }

   @Override
   public final void onPause(LifecycleOwner owner) {
      AdLog.logDebugWithTag("live_common", "IxriLinStarActivityLifecycleObserver onPause");
      // Returning early leaves paused and pauseTime unchanged, so the next resume does not count
      // this pause as time away.
      if (ServiceRegistry.getController().adShowing) return;
      pauseTime = System.currentTimeMillis();
      paused = true;
   }

   @Override
   public final void onDestroy(LifecycleOwner owner) {
      AdLog.logDebugWithTag("live_common", "IxriLinStarActivityLifecycleObserver onDestroy");
   }
}
