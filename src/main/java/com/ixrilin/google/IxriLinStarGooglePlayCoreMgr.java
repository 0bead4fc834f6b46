/*
 * Google Play integration kept as a lazily created singleton and registered in the service
 * registry under LIB_NAME. initActivity subscribes it to the GooglePlayCore track on the callback
 * hub. When the live_firebase service is present, initActivity also re-pushes an appUpdate event
 * if something is registered for that action. handleEvent turns review and update actions into
 * tasks on the shared dispatcher. onActivityResult records the outcome of the update flow in app
 * preferences.
 */
package com.ixrilin.google;

import app.dispatch.DispatchRunnable;
import app.dispatch.IndexedActionTask;

import constants.EventNames;

import events.EventHandler;

import com.google.android.play.core.appupdate.ServiceRegistry;

import cn.thinkingdata.remoteconfig.task.ConfigStateHolder;

import update.AppUpdateHelper;

import xa.AnalyticsEventType;

import app.util.AppSettings;

import app.log.AdLog;

import com.alibaba.fastjson2.JSON;
import com.ixrilin.adapter.PlatformAdapter;
import com.ixrilin.event.IxriLinStarEvent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class IxriLinStarGooglePlayCoreMgr extends PlatformAdapter implements EventHandler {
    /**
     * Key under which the singleton is registered, also used as the tag for its log lines.
     */
    final static String LIB_NAME = "live_google_play_core";

    /**
     * When this is null, onActivityResult does nothing at all.
     */
    public AppUpdateHelper updateHelper;
    /** The review request in progress: its state is the review manager. */
    public ConfigStateHolder remoteConfigTask;

    public static IxriLinStarGooglePlayCoreMgr sInstance = null;

    /**
     * Creates the instance on the first call, logs its version and registers it, so later lookups
     * of LIB_NAME find this same object.
     */
    public static IxriLinStarGooglePlayCoreMgr getInstance() {
        if (null == sInstance) {
            sInstance = new IxriLinStarGooglePlayCoreMgr();
            sInstance.logVersionName(LIB_NAME, "com.ixrilin.google.play.core.BuildConfig");
            ServiceRegistry.getAdapterManager().register(LIB_NAME, sInstance);
        }
        return sInstance;
    }
    
    @Override
    public final void initActivity() {
        var callbackHub = ServiceRegistry.getCallbackHub();
        callbackHub.register(AnalyticsEventType.GooglePlayCore, this);

        // The appUpdate event is pushed only when live_firebase is registered and some handler is
        // registered for appUpdate on this track.
        if (null != ServiceRegistry.getAdapterManager().getAdapter("live_firebase")) {
            callbackHub = ServiceRegistry.getCallbackHub();
            if (callbackHub.isRegistered(AnalyticsEventType.GooglePlayCore, "appUpdate")) {
                callbackHub.pushEventFull(AnalyticsEventType.GooglePlayCore, "appUpdate", null, null, null);
            }
        }
    }

    @Override
    public final void handleEvent(IxriLinStarEvent event) {
        // Unlisted actions are ignored. Both spellings of the review action lead to the same
        // dispatch, and appUpdate hands the whole event to the dispatched task.
        switch (event.mEventAction) {
            case "Empty":
                JSON.parseObject(event.getString(), ServiceRegistry.class);
                break;
            case "GotoReview":
            case "gotoReview":
                ServiceRegistry.getObjectHolder().runOnMainThread(new IndexedActionTask(this, 8));
                break;
            case "appUpdate":
                ServiceRegistry.getObjectHolder().runOnMainThread(new DispatchRunnable(13, this, event));
                break;
        }
    }

    /**
     * Builds the store page URL from the activity's package name. It tries the intent restricted
     * by setPackage first and falls back to a plain view intent when nothing resolves. The outcome
     * is logged as an opened or failed analytics event.
     */
    static public void openPlayStore(Activity activity) {
        String googlePlayStoreUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        String googlePlayStorePackage = "com.android.vending";
        Uri uri = Uri.parse(googlePlayStoreUrl);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (null != googlePlayStorePackage && !googlePlayStorePackage.isEmpty()) {
                intent.setPackage(googlePlayStorePackage);
            }
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            ServiceRegistry.getFirebaseTracker().onEvent(EventNames.PLAY_STORE_OPENED);
        }
        catch (ActivityNotFoundException anfe) {
            AdLog.logException(anfe, LIB_NAME);
            ServiceRegistry.getFirebaseTracker().onEvent(EventNames.PLAY_STORE_FAILED);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != updateHelper) {
            AdLog.logDebugWithTag(LIB_NAME, "Update flow failed! Result code: " + resultCode);
            // A successful result resets the stored update preference to 0. Otherwise the failure
            // flag is written only when the tracker status is 0 and preferences are available.
            if (resultCode == Activity.RESULT_OK) {
                AppSettings.putIntPref(0, EventNames.UPDATE_PREF_KEY);
            }
            else if (updateHelper.updateType == 0) {
                SharedPreferences preferences = AppSettings.getPrefs();
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(EventNames.UPDATE_FAILED_KEY, true);
                    editor.apply();
                }
            }
        }
    }
}
