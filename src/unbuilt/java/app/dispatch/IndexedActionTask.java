/*
 * Runs one of thirty coded actions against a single stored object when the task is executed. Codes
 * 0 to 23 hand the target to a static method in the InMobi or IronSource SDK packages. Codes 24 to
 * 28 call MaxAdapter.initAppLovinSdk, show a held ad, or set up Firebase and, for 28, Crashlytics
 * on the handler. Every other code starts an in-app review request through a holder kept on the
 * target.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Network;
import android.util.Log;
import android.webkit.WebView;

import cn.thinkingdata.remoteconfig.task.d_2;

import analytics.AnalyticsEventType;
import app.ixrilin.applovin.MaxAdapter;
import app.crashlytics.CrashlyticsEventHandler;
import app.log.AdLog;
import playcore.ReviewCompleteListener;
import app.tracking.FirebaseAnalyticsTracker;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.inmobi.media.Ca;
import com.inmobi.media.I6;
import com.inmobi.media.Ic;
import com.inmobi.media.J2;
import com.inmobi.media.K1;
import com.inmobi.media.K9;
import com.inmobi.media.N;
import com.inmobi.media.O0;
import com.inmobi.media.S2;
import com.inmobi.media.a2_2;
import com.inmobi.media.b_2;
import com.inmobi.media.cd_2;
import com.inmobi.media.d4_2;
import com.inmobi.media.dd_2;
import com.inmobi.media.f1_2;
import com.inmobi.media.j1_2;
import com.inmobi.media.k_2;
import com.inmobi.media.n0_2;
import com.inmobi.media.o0_2;
import com.inmobi.media.q1_2;
import com.inmobi.media.s1_2;
import com.inmobi.media.u2_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ixrilin.applovin.core.ad.IxriLinStarAdInterstitial;
import com.ixrilin.applovin.core.ad.IxriLinStarAdReward;
import com.ixrilin.google.IxriLinStarGooglePlayCoreMgr;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class IndexedActionTask implements Runnable {
    public final Object target;
    /**
     * Codes 0 to 28 each have a case; any other value falls to the default branch and starts a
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
        // Each code from 0 to 23 is a single static call with the target cast to the type that
        // call expects; nothing here catches the ClassCastException a mismatched pair throws.
        switch (selector) {
            case 0:
                Ca.a((Ca) target);
                return;
            case 1:
                I6.a((I6) target);
                return;
            case 2:
                Ic.a((Ic) target);
                return;
            case 3:
                J2.a((J2) target);
                return;
            case 4:
                K1.a((K1) target);
                return;
            // Here the target is a plain JSONObject rather than an instance of the called class;
            // codes 8, 9, 14, 19 and 22 likewise take a Network, WebView, String, List or
            // CountDownLatch.
            case 5:
                K9.b((JSONObject) target);
                return;
            case 6:
                N.a((N) target);
                return;
            case 7:
                O0.a((O0) target);
                return;
            case 8:
                S2.b((Network) target);
                return;
            case 9:
                a2_2.a((WebView) target);
                return;
            case 10:
                b_2.b((b_2) target);
                return;
            // The target is cast to dd_2 while the call goes to cd_2, so an object posted with
            // code 11 must be a dd_2.
            case 11:
                cd_2.a((dd_2) target);
                return;
            case 12:
                d4_2.a((d4_2) target);
                return;
            // Codes 13 and 14 both call f1_2.b; the cast chooses the overload, k_2 for 13 and
            // String for 14.
            case 13:
                f1_2.b((k_2) target);
                return;
            case 14:
                f1_2.b((String) target);
                return;
            case 15:
                j1_2.a((j1_2) target);
                return;
            case 16:
                n0_2.a((o0_2) target);
                return;
            case 17:
                q1_2.a((q1_2) target);
                return;
            case 18:
                s1_2.a((s1_2) target);
                return;
            case 19:
                u2_2.a((List) target);
                return;
            case 20:
                InMobiUnifiedIdService.a((InMobiUserDataModel) target);
                return;
            case 21:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) target);
                return;
            case 22:
                IronSourceThreadManager.c((CountDownLatch) target);
                return;
            case 23:
                LevelPlayNativeAd.d((LevelPlayNativeAd) target);
                return;
            case 24:
                MaxAdapter.initAppLovinSdk((MaxAdapter) target);
                return;
            // Shows the interstitial already held by the wrapper; with no catch here, a null
            // interstitialAd field throws NullPointerException out of run.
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
                // getClass() serves only as a null check: it sits before the try, so a null
                // handler throws NullPointerException out of run instead of reaching the catch
                // below.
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
                            com.google.android.play.core.appupdate.c_2.d().f(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogException", e);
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
                // The d_2 holder is created when absent and cleared at the end of this branch, so
                // a run normally starts with a new one and builds its review manager again.
                if (ixriLinStarGooglePlayCoreMgr.remoteConfigTask == null) {
                    ixriLinStarGooglePlayCoreMgr.remoteConfigTask = new d_2(8);
                }
                d_2 configStateHolder = ixriLinStarGooglePlayCoreMgr.remoteConfigTask;
                Activity activity = ixriLinStarGooglePlayCoreMgr.getActivity();
                configStateHolder.getClass();
                // Only ActivityNotFoundException is handled; any other exception, such as a
                // NullPointerException from a null activity, leaves run before the holder field is
                // reset.
                try {
                    // With AdLog.enabled set, a cn.thinkingdata a_2 bound to the activity stands
                    // in for the manager and must itself be a
                    // com.google.android.play.core.review.a_2 for the cast below; otherwise c_2 is
                    // built around an e_2 made from the context. The listener attached to the
                    // result of a() is given the holder and activity directly, so it keeps them
                    // after the field is cleared.
                    if (((com.google.android.play.core.review.a_2) configStateHolder.b) == null) {
                        if (AdLog.enabled) {
                            cn.thinkingdata.strategy.core.result.a_2 reviewHelper = new cn.thinkingdata.strategy.core.result.a_2();
                            reviewHelper.b = activity;
                            configStateHolder.b = reviewHelper;
                        } else {
                            Context applicationContext = activity.getApplicationContext();
                            // Falls back to the activity itself when the application context is
                            // null.
                            Context context = applicationContext == null ? activity : applicationContext;
                            configStateHolder.b = new com.google.android.play.core.review.c_2(new com.google.android.play.core.review.e_2(context));
                        }
                    }
                    ((com.google.android.play.core.review.a_2) configStateHolder.b).a().addOnCompleteListener(new ReviewCompleteListener(configStateHolder, activity));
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
