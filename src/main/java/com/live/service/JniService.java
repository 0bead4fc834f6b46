/*
 * Bridges a Unity game and its Android host: static methods the game calls forward ad checks,
 * loads, closes and shows to ad bases from ServiceRegistry, vibrate the device, start intents or
 * read app settings, while PaymentReturnData and pushUserData send strings back through
 * UnityPlayer.UnitySendMessage. init must run first, because it stores the host activity in a
 * static field that vibrate, isIphoneX, initSdk, joinQQGroup and customMethod read. initSdk
 * creates the consent and billing managers once, registers them with the adapter manager, requests
 * consent, then wires a billing listener. Several delegate overrides and static methods are empty
 * or return fixed values.
 */
package com.live.service;

import ai.AppScope;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.live.tile.star.light.beauty.AppActivity;
import com.ixrilin.ad.base.IxriLinStarAdSimpleBase;
import com.ixrilin.jni.IxriLinStarSdkDelegate;
import com.ixrilin.util.IxriLinStarBundle;
import com.unity3d.player.UnityPlayer;


import config.ConfigKeys;

import cmp.CMPManager;

import billing.PayManager;
import consent.ConsentCallback;
import app.keys.AdEventKeys;
import app.host.UnityHostActivity;
import androidx.activity.result.ActivityResultLauncher;
import app.log.AdLog;
import app.permission.PermissionQueue;
import app.permission.PermissionRequest;
import app.util.AppSettings;

public class JniService extends IxriLinStarSdkDelegate {
    /**
     * Stays null until init runs, so any method that uses it before then throws.
     */
    private static UnityHostActivity appActivity;
    public static boolean isDebug = false;
    /**
     * Created eagerly as the one instance, and the constructor clears the inherited
     * IsShowAdCustomize flag.
     */
    private static final JniService instance = new JniService();

    public JniService(){
        IsShowAdCustomize = false;
    }

    public static void init(UnityHostActivity activity){
        // The instance becomes its own delegate, so calls routed through the base class reach the
        // overrides below.
        instance.setDelegate(instance);
        appActivity = activity;
    }

    /**
     * Returns false while the ad manager has no ad base, so the game sees the ad as unavailable.
     */
    public static boolean checkAd(int loc, String s) {
        IxriLinStarAdSimpleBase base = ServiceRegistry.getAdManager().getAdBase();
        if(base != null){
            return base.checkAD(loc,s);
        }
        return false;
    }

    public static void onLoadAd(int loc, String s) {
        IxriLinStarAdSimpleBase base = ServiceRegistry.getAdManager().getAdBase();
        if(base != null){
            base.onLoadAD(loc, s);
        }

    }

    public static void closeAd(int loc) {
        IxriLinStarAdSimpleBase base = ServiceRegistry.getAdManager().getAdBase();
        if(base != null){
            base.closeAd(loc);
        }
    }

    /**
     * Unlike the other ad methods, this uses the adapter manager's live ad base, and w and h are
     * not used.
     */
    public static void showAd(int loc, String s, int w, int h) {
        IxriLinStarAdSimpleBase base = ServiceRegistry.getAdapterManager().getLiveAdBase();
        if (base != null) {
            base.showAd(loc, s);
        }
    }

    public static void vibrate(final int duration) {
        UnityHostActivity activity = appActivity;
        long milliseconds = duration;
        // A result of 0 means the permission is granted. Otherwise a request is queued and nothing
        // vibrates on this call, so the game has to call again after the grant.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.VIBRATE") != 0) {
            if (!activity.isFinishing()) {
                // Queue a permission request; the launcher only runs when it is the first one waiting.
                PermissionQueue helper = ServiceRegistry.getPermissionQueue();
                String[] permissions = {"android.permission.VIBRATE"};
                PermissionRequest request = new PermissionRequest();
                request.listener = null;
                helper.pending.add(request);
                if (helper.pending.size() == 1) {
                    ActivityResultLauncher launcher = (ActivityResultLauncher) helper.launcher;
                    // With no launcher, the request stays queued and nothing is shown.
                    if (launcher != null) {
                        launcher.launch(permissions);
                    }
                }
            }
        } else {
            try {
                Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
                if (vibrator != null && vibrator.hasVibrator()) {
                    // Cancelling first makes a new call replace a running vibration. createOneShot
                    // throws for a duration of 0 or less, and the catch below logs that; -1
                    // selects the default amplitude.
                    vibrator.cancel();
                    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, -1));
                }
            } catch (Exception e) {
                AdLog.logException(e, "live_common");
            }
        }
    }

    public static void PaymentReturnData(String info) {
        String goName = ConfigKeys.gameObjectName;
        String methodName = AdEventKeys.paymentReturnMethod;
        // The string goes unchanged to the game object and method named in the config key classes.
        UnityPlayer.UnitySendMessage(goName, methodName, info);
    }

    public static void pushUserData(String data) {
        String m_GameObjectName = ConfigKeys.gameObjectName;
        String methodName= AdEventKeys.pushUserDataMethod;
        UnityPlayer.UnitySendMessage(m_GameObjectName, methodName, data);
    }

    public static void hideLogo() { }

    public static String GetDeviceIdAS() {
        String deviceId = "";
        return deviceId;
    }

    public static void exitGame(int exit_code) {

    }
    public static boolean isVisitor(){
        return true;
    }

    public static boolean isIphoneX() {
        // Despite the name, this checks only whether AppSettings finds a notch on the host
        // activity.
        return AppSettings.hasNotch(appActivity);
    }

    public static void initSdk(int exit_code) {
        // Throws ClassCastException if init received a host activity that is not an AppActivity.
        AppActivity activity = (AppActivity) appActivity;

        // The manager is created and registered only once, but consent is requested again on every
        // initSdk call.
        if(CMPManager.instance == null){
            CMPManager.instance = new CMPManager();

            ServiceRegistry.getAdapterManager().register("live_google_cmp",CMPManager.instance);
        }
        CMPManager.instance.requestConsent(activity, 0, new ConsentCallback(activity));

        // Each call makes a new scope object, which replaces the previous billing listener.
        AppScope scope= new AppScope();

        if(PayManager.instance==null)
        {
            PayManager.instance = new PayManager();
            ServiceRegistry.getAdapterManager().register("live_google_pay", PayManager.instance);
        }
        PayManager.instance.listener=scope;

        if(PayManager.instance==null)
        {
            PayManager.instance = new PayManager();
            ServiceRegistry.getAdapterManager().register("live_google_pay", PayManager.instance);
        }
        PayManager.instance.initActivity();
    }

    /** The game's SDK start through IxriLinStarJniService. */
    @Override
    public void InitSdk(int type) {
        // The SDK's type is passed through as initSdk's only argument.
        initSdk(type);
    }

    /** A message for the game through IxriLinStarJniService. */
    @Override
    public void UnitySendMessage(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }

    public static void buylyCatchException(String str) {

    }

    public static boolean joinQQGroup(String k) {
        Intent intent = new Intent();
        // k is appended to the query without encoding. If no installed app handles the scheme,
        // startActivity throws and the method returns false.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + k));
        try {
            appActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getChannel(){
        // App info is loaded on the first call only, so later calls read the cached channel.
        if (AppSettings.appInfo == null){
            AppSettings.initAppInfo();
        }
        return AppSettings.channel;
    }
    /**
     * A purchase is reported to the game only when billing says it is paid (PayManager), so
     * nothing is reported here.
     */
    @Override
    public void toPay(int payId, int productNum) {
    }

    public static void setUserLevelAndroid(int exit_code) {

    }

    @Override
    public void customMethod(String strFunction, String strArgs) {
        // Only this function name is handled and others are ignored; a null strFunction throws.
        if (strFunction.equals("CopyTextToClipboard")){
            UnityHostActivity activity = appActivity;
            // The call may arrive on a thread without a Looper. The check stops prepare from
            // running twice, which would throw.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            // The manager is kept on the activity's field, and the text is placed on the clipboard
            // with the label "data".
            activity.clipboardManager = (ClipboardManager) UnityHostActivity.appContext.getSystemService("clipboard");
            ClipData data = ClipData.newPlainText("data", strArgs);
            activity.clipboardManager.setPrimaryClip(data);
        }
    }

    @Override
    public void onEventCount(String eventName, IxriLinStarBundle ixriLinStarBundle) {

    }
}
