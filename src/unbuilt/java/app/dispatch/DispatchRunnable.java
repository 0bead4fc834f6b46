/*
 * Packs a deferred call into an opcode and two untyped slots. Run switches on the opcode, casts
 * argument and context to the types that branch expects and makes one call, so whoever builds it
 * must pair each opcode with matching objects or run throws ClassCastException. Most branches hand
 * both objects to a static method of a library class. Opcodes 11 to 13 do app work instead: they
 * open a link, show a splash ad or check for an app update through Play Core. Any value without
 * its own case takes the default branch, which the second constructor targets with 29.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.WindowInsets;
import android.webkit.WebView;

import com.inmobi.media.E0;
import com.inmobi.media.v3_2;
import com.inmobi.media.w0_2;
import com.inmobi.media.w5_2;
import com.inmobi.media.ya_2;
import com.inmobi.media.z7_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ixrilin.applovin.core.ad.IxriLinStarAdSplash;
import com.ixrilin.event.IxriLinStarEvent;
import com.ixrilin.google.IxriLinStarGooglePlayCoreMgr;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.BidTokenCallback;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.VungleInternal;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.network.TpatSender;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.vungle.ads.internal.platform.AndroidPlatform;
import com.vungle.ads.internal.session.UnclosedAdDetector;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.vungle.ads.internal.util.ActivityManager;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import callbacks.SuccessCallback;
import config.ConfigStore;
import keys.UpdateKeys;
import log.Logger;
import platform.PlatformCallback;
import prefs.PreferenceStore;
import tasks.SuccessDispatcher;
import token.BidTokenResult;
import ui.BaseController;
import ui.LinkController;
import update.AppUpdateHelper;

public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 28 have their own case, and every other value reaches the default.
     */
    public final int opcode;
    /**
     * The required type depends on the opcode: for example a LinkController for 11, an
     * IxriLinStarAdSplash for 12 and an Integer for 1 and 19.
     */
    public final Object argument;
    /**
     * Despite its name, this is often not an Android Context: it is a String for 11 and 12, an
     * IxriLinStarEvent for 13 and a CountDownLatch for 7.
     */
    public final Object context;

    public DispatchRunnable(int opcode, Object argument, Object context) {
        this.opcode = opcode;
        this.argument = argument;
        this.context = context;
    }

    /**
     * Fixes opcode 29, which has no case of its own, so run reaches the default branch and calls
     * ActivityManager.a with the context first.
     */
    public DispatchRunnable(Context context, ActivityManager activityManager) {
        this.opcode = 29;
        this.context = context;
        this.argument = activityManager;
    }

    @Override
    public final void run() {
        switch (opcode) {
            // Opcodes 0 to 6 call com.inmobi classes and 7 to 10 call com.ironsource classes;
            // opcodes 0 to 2 all need a Context as the second object.
            case 0:
                v3_2.b((WindowInsets) argument, (Context) context);
                break;
            case 1:
                // The constructor takes Object, so an int passed for this opcode is autoboxed to
                // the Integer cast here.
                v3_2.a((Integer) argument, (Context) context);
                break;
            case 2:
                v3_2.a((Map) argument, (Context) context);
                break;
            case 3:
                w0_2.a((z7_2) argument, (E0) context);
                break;
            case 4:
                w5_2.a((w5_2) argument, (com.inmobi.media.s0_2) context);
                break;
            case 5:
                ya_2.a((ya_2) argument, (String) context);
                break;
            case 6:
                InMobiSdk.c((SdkInitializationListener) argument, (String) context);
                break;
            case 7:
                // Here the second object must be a CountDownLatch, not a Context.
                IronSourceThreadManager.b((Runnable) argument, (CountDownLatch) context);
                break;
            case 8:
                LevelPlayNativeAd.b((LevelPlayNativeAd) argument, (IronSourceError) context);
                break;
            case 9:
                com.ironsource.sdk.controller.v_2.i((com.ironsource.sdk.controller.v_2) argument, (String) context);
                break;
            case 10:
                com.ironsource.sdk.controller.v_2.r_2.a((com.ironsource.sdk.controller.v_2.r_2) argument, (String) context);
                break;
            case 11: {
                // Open the given address in an external viewer
                BaseController controller = (LinkController) argument;
                String url = (String) context;
                // Uri.parse does not validate the string; if no app handles the resulting
                // ACTION_VIEW intent, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                controller.getActivity().startActivity(intent);
                break;
            }
            case 12:
                ((IxriLinStarAdSplash) argument).splashAd.showAd(
                        (String) context);
                break;
            case 13: {
                IxriLinStarGooglePlayCoreMgr manager = (IxriLinStarGooglePlayCoreMgr) argument;
                IxriLinStarEvent event = (IxriLinStarEvent) context;
                String name = event.getString();
                // An empty event string runs the remote-config update check, the flexible-update
                // name starts a flexible query directly, and any other name does nothing.
                if (name.isEmpty()) {
                    String updateKey = UpdateKeys.updateKey;
                    // Traced: mode 0, any negative value and 3 skip the check; 1 proceeds as
                    // flexible; 2 as immediate; a value such as 4 passes the test and stays
                    // flexible.
                    long mode = ConfigStore.getLong(updateKey);
                    Logger.debug("live_google_play_core", updateKey + "=" + mode);
                    if (mode > 0L && mode != 3L) {
                        // The helper is created once and kept on the manager, so later runs reuse
                        // it along with any state it holds.
                        if (manager.updateHelper == null) {
                            manager.updateHelper = new AppUpdateHelper(0);
                        }
                        AppUpdateHelper helper = manager.updateHelper;
                        Activity activity = manager.getActivity();
                        // Type 0 is AppUpdateType.FLEXIBLE and 1 is IMMEDIATE; the reset matters
                        // because the persisted helper may still hold 1 from an earlier run.
                        helper.updateType = 0;
                        if (ConfigStore.getLong(updateKey) == 2L) {
                            helper.updateType = 1;
                        }
                        // A null preference store counts as an unset flag, so the query goes
                        // ahead.
                        if (helper.updateType == 0) {
                            // Skip when the stored flag for this key is already set
                            SharedPreferences preferences = PreferenceStore.getPreferences();
                            if (preferences != null && preferences.getBoolean(updateKey, false)) {
                                // This break leaves the whole switch, ending run before any update
                                // query.
                                break;
                            }
                        }
                        // The update manager is looked up again for the current activity on every
                        // run; nothing here caches it.
                        com.google.android.play.core.appupdate.f_2 updateManager = (com.google.android.play.core.appupdate.f_2) com.google.android.play.core.appupdate.c_2.f0(activity);
                        // The query is asynchronous: run returns at once, and SuccessDispatcher
                        // with code 12 later receives the result along with the helper, manager
                        // and activity. Only a success listener is attached.
                        updateManager.a().addOnSuccessListener(new SuccessDispatcher(helper, updateManager, activity, 12));
                    }
                } else if (name.equals(UpdateKeys.flexibleUpdate)) {
                    // The helper is still created if absent, even though this branch hands
                    // SuccessCallback only code 22, the manager and the activity.
                    if (manager.updateHelper == null) {
                        manager.updateHelper = new AppUpdateHelper(0);
                    }
                    Activity activity = manager.getActivity();
                    com.google.android.play.core.appupdate.f_2 updateManager = (com.google.android.play.core.appupdate.f_2) com.google.android.play.core.appupdate.c_2.f0(activity);
                    updateManager.a().addOnSuccessListener(new SuccessCallback(22, updateManager, activity));
                    Logger.debug("live_google_play_core", "updateFlexible");
                }
                break;
            }
            // Opcodes 14 to 19 call com.unity3d classes; 20 to 28 and the default call com.vungle
            // classes.
            case 14:
                UnityAdsImplementation.c((IUnityAdsLoadListener) argument, (String) context);
                break;
            case 15:
                BiddingBaseManager.b((BiddingBaseManager) argument, (String) context);
                break;
            case 16:
                BiddingBaseManager.c((BiddingBaseManager) argument, (BiddingSignals) context);
                break;
            case 17:
                ShowOperationState.a((ShowOperationState) argument, (UnityAds.UnityAdsShowCompletionState) context);
                break;
            case 18:
                ShowOperationState.b((ShowOperationState) argument, (String) context);
                break;
            case 19:
                // Here the argument is an Integer value rather than an instance of the called
                // class.
                Store.a((Integer) argument, (String) context);
                break;
            case 20:
                BannerAdImpl$adPlayCallback$1.e((BannerAdImpl) argument, (VungleError) context);
                break;
            case 21:
                VungleInitializer.c((VungleInitializer) argument, (VungleError) context);
                break;
            case 22:
                VungleInternal.a((BidTokenCallback) argument, (BidTokenResult) context);
                break;
            case 23:
                BaseAdLoader$assetDownloadListener$1.b((BaseAdLoader) argument, (DownloadRequest) context);
                break;
            case 24:
                TpatSender.b((TpatSender) argument, (String) context);
                break;
            case 25:
                FilePreferences.a((FilePreferences) argument, (Serializable) context);
                break;
            case 26:
                AndroidPlatform.b((AndroidPlatform) argument, (PlatformCallback) context);
                break;
            case 27:
                UnclosedAdDetector.b((UnclosedAdDetector) argument, (String) context);
                break;
            case 28:
                VungleWebClient.b((VungleWebClient) argument, (WebView) context);
                break;
            // Reached by opcode 29 from the second constructor and by any other unmatched value;
            // the argument must be an ActivityManager and the context a Context.
            default:
                ActivityManager.a((Context) context, (ActivityManager) argument);
                break;
        }
    }
}
