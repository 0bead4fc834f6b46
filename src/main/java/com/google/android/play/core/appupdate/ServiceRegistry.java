/*
 * Each synchronized getter builds its manager with new on the first call and returns that same
 * instance afterwards, so all callers in the process share one object per kind. Not everything is
 * cached: the app update manager comes from Play's factory on each call, the Firebase tracker is
 * read from that tracker's own static field, and the Uri-result owner is the class object.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import app.analytics.EventTracker;
import app.analytics2.AnalyticsRegistry;
import app.ixrilin.ObjectHolder;
import app.ixrilin.dispatch.CallbackHub;
import app.main.IxriLinController;
import app.permission.PermissionQueue;
import app.tracking.FirebaseAnalyticsTracker;

import com.ixrilin.ad.IxriLinStarAdManager;
import com.ixrilin.adapter.AdapterManager;

import jb.RemoteConfig;

/**
 * The service locator: one instance of each shared manager, created on first use.
 */
public final class ServiceRegistry {
    /**
     * These fields stay null until their getter first runs, and nothing here resets them.
     */
    private static AdapterManager adapterManager;
    private static CallbackHub callbackHub;
    private static ObjectHolder objectHolder;
    private static IxriLinController controller;
    private static IxriLinStarAdManager adManager;
    private static RemoteConfig remoteConfig;
    private static AnalyticsRegistry analyticsRegistry;
    private static PermissionQueue permissionQueue;
    private static EventTracker eventTracker;

    public static synchronized AdapterManager getAdapterManager() {
        // The check and the assignment both run under the class lock, so a second thread waits for
        // the first and then sees the instance already built.
        if (adapterManager == null) adapterManager = new AdapterManager();
        return adapterManager;
    }

    /** The tracker map: analytics events by channel. */
    public static synchronized CallbackHub getCallbackHub() {
        if (callbackHub == null) callbackHub = new CallbackHub(1);
        return callbackHub;
    }

    /** The main-looper message handler and its lazy background handler. */
    public static synchronized ObjectHolder getObjectHolder() {
        if (objectHolder == null) objectHolder = new ObjectHolder(0);
        return objectHolder;
    }

    public static synchronized IxriLinController getController() {
        if (controller == null) controller = new IxriLinController();
        return controller;
    }

    public static synchronized IxriLinStarAdManager getAdManager() {
        if (adManager == null) adManager = new IxriLinStarAdManager();
        return adManager;
    }

    public static synchronized RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) remoteConfig = new RemoteConfig();
        return remoteConfig;
    }

    /** Play's app update manager for the context. */
    public static AppUpdateManager getAppUpdateManager(Context context) {
        // Neither synchronized nor cached: each call asks the factory again for this context.
        return AppUpdateManagerFactory.create(context);
    }

    /** The "live_firebase" tracker, once AppActivity has registered it. */
    public static FirebaseAnalyticsTracker getFirebaseTracker() {
        // Creates nothing; until that static field is set it returns null.
        return FirebaseAnalyticsTracker.instance;
    }

    public static synchronized AnalyticsRegistry getAnalyticsRegistry() {
        if (analyticsRegistry == null) analyticsRegistry = new AnalyticsRegistry();
        return analyticsRegistry;
    }

    public static synchronized PermissionQueue getPermissionQueue() {
        if (permissionQueue == null) permissionQueue = new PermissionQueue();
        return permissionQueue;
    }

    public static synchronized EventTracker getEventTracker() {
        if (eventTracker == null) eventTracker = new EventTracker();
        return eventTracker;
    }

    /** The Uri-result owner; nothing is kept for it, callers only touch it. */
    public static Object getUriResultOwner() {
        // Returns the ServiceRegistry class object, which is the same object on every call.
        return ServiceRegistry.class;
    }
}
