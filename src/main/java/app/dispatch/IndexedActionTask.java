/*
 * Runs one of six coded actions against a single stored object when the task is executed. Codes 24
 * to 26 call MaxAdapter.initAppLovinSdk or show an interstitial or rewarded ad already held by the
 * target. Codes 27 and 28 create the default Firebase app when none exists, and 28 also sets up
 * Crashlytics on the handler. Every other code starts a Play Core in-app review request. The
 * constructor only stores its arguments, so the target is first cast, and any mismatch surfaces,
 * when run executes.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;

import app.crashlytics.CrashlyticsEventHandler;
import app.ixrilin.applovin.MaxAdapter;
import app.log.AdLog;
import app.tracking.FirebaseAnalyticsTracker;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixrilin.applovin.core.ad.IxriLinStarAdInterstitial;
import com.ixrilin.applovin.core.ad.IxriLinStarAdReward;

import xa.AnalyticsEventType;

import cn.thinkingdata.remoteconfig.task.ConfigStateHolder;
import cn.thinkingdata.strategy.core.result.ReviewHelper;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ixrilin.google.IxriLinStarGooglePlayCoreMgr;
import playcore.ReviewCompleteListener;

/**
 * One runnable for many unrelated actions. The selector picks both the call and the cast applied
 * to target, so each selector must be paired with a target of the matching type or run throws
 * ClassCastException. The built copy keeps the selectors the program uses; the others stay in
 * src/unbuilt/java with the SDKs they need.
 */
public final class IndexedActionTask implements Runnable {
    /**
     * Held by a strong reference for the task's lifetime, so it stays reachable at least until the
     * task itself is dropped.
     */
    public final Object target;
    /**
     * Codes outside 24 to 28 are not rejected; they all fall to the default branch and start a
     * review request.
     */
    public final int selector;

    public IndexedActionTask(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 24:
                MaxAdapter.initAppLovinSdk((MaxAdapter) target);
                return;
            // Shows the interstitial already stored in the wrapper; this branch has no catch, so a
            // null interstitialAd field throws NullPointerException out of run.
            case 25:
                ((IxriLinStarAdInterstitial) target).interstitialAd.showAd();
                return;
            case 26:
                ((IxriLinStarAdReward) target).rewardedAd.showAd();
                return;
            case 27:
                FirebaseAnalyticsTracker firebaseAnalyticsTracker = (FirebaseAnalyticsTracker) target;
                // FirebaseApp.getApps lists the apps already set up for the process, so the
                // default app is created only when none exists yet; later runs return without
                // touching it.
                if (FirebaseApp.getApps(firebaseAnalyticsTracker.getActivity()).isEmpty()) {
                    FirebaseApp.initializeApp(firebaseAnalyticsTracker.getActivity());
                    return;
                }
                return;
            case 28:
                CrashlyticsEventHandler crashlyticsEventHandler = (CrashlyticsEventHandler) target;
                // getClass() acts only as a null check: it sits before the try, so a null handler
                // throws NullPointerException out of run instead of reaching the catch below.
                crashlyticsEventHandler.getClass();
                try {
                    // FirebaseCrashlytics.getInstance reads from the default Firebase app, which
                    // is why the app is created first when missing.
                    if (FirebaseApp.getApps(crashlyticsEventHandler.getActivity()).isEmpty()) {
                        FirebaseApp.initializeApp(crashlyticsEventHandler.getActivity());
                    }
                    crashlyticsEventHandler.crashlytics = FirebaseCrashlytics.getInstance();
                    crashlyticsEventHandler.crashlytics.setCrashlyticsCollectionEnabled(true);
                    FirebaseCrashlytics firebaseCrashlytics = crashlyticsEventHandler.crashlytics;
                    if (firebaseCrashlytics != null) {
                        firebaseCrashlytics.log("Activity created");
                    }
                    if (crashlyticsEventHandler.initialized) {
                        FirebaseCrashlytics firebaseCrashlytics2 = crashlyticsEventHandler.crashlytics;
                        if (firebaseCrashlytics2 != null) {
                            firebaseCrashlytics2.log("testCrash.");
                        }
                        try {
                            throw new RuntimeException("Test Crash");
                        } catch (NullPointerException e) {
                            FirebaseCrashlytics firebaseCrashlytics3 = crashlyticsEventHandler.crashlytics;
                            if (firebaseCrashlytics3 != null) {
                                firebaseCrashlytics3.log("NPE caught!");
                            }
                            com.google.android.play.core.appupdate.ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogException", e);
                            return;
                        }
                    }
                    return;
                } catch (RuntimeException e) {
                    AdLog.logException(e, "live_firebase_crashlytics");
                    return;
                }
            default:
                IxriLinStarGooglePlayCoreMgr ixriLinStarGooglePlayCoreMgr = (IxriLinStarGooglePlayCoreMgr) target;
                // The holder is created lazily but cleared at the end of this branch, so each run
                // normally starts from a new one.
                if (ixriLinStarGooglePlayCoreMgr.remoteConfigTask == null) {
                    ixriLinStarGooglePlayCoreMgr.remoteConfigTask = new ConfigStateHolder(8);
                }
                ConfigStateHolder configStateHolder = ixriLinStarGooglePlayCoreMgr.remoteConfigTask;
                Activity activity = ixriLinStarGooglePlayCoreMgr.getActivity();
                configStateHolder.getClass();
                // Only ActivityNotFoundException is handled; any other exception, such as a
                // NullPointerException from a null activity, leaves run before the holder field is
                // reset below.
                try {
                    // The manager is made once per holder: with AdLog.enabled set, a ReviewHelper
                    // bound to the activity stands in and must therefore be a ReviewManager for
                    // the cast below; otherwise the Play Core factory builds the real one. The
                    // request is asynchronous, and the listener gets the holder and activity
                    // directly, so it keeps them after the field is cleared.
                    if (((ReviewManager) configStateHolder.state) == null) {
                        if (AdLog.enabled) {
                            ReviewHelper reviewHelper = new ReviewHelper();
                            reviewHelper.holder = activity;
                            configStateHolder.state = reviewHelper;
                        } else {
                            Context applicationContext = activity.getApplicationContext();
                            // Falls back to the activity itself when the application context is
                            // null.
                            Context context = applicationContext == null ? activity : applicationContext;
                            configStateHolder.state = ReviewManagerFactory.create(context);
                        }
                    }
                    ((ReviewManager) configStateHolder.state).requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(configStateHolder, activity));
                } catch (ActivityNotFoundException e) {
                    // When the review service cannot be reached, the store page is opened through
                    // the shared manager instance rather than through the target.
                    Log.e("live_google_play_core", "ReviewManager Connection failed:" + e.getMessage());
                    IxriLinStarGooglePlayCoreMgr.getInstance().openPlayStore(activity);
                }
                ixriLinStarGooglePlayCoreMgr.remoteConfigTask = null;
                return;
        }
    }
}
