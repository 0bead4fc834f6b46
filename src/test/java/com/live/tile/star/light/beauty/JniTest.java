/*
 * Drives the game-facing JNI entry points of IxriLinStarJniService and JniService inside a
 * Robolectric-built AppActivity, and checks what each call leaves behind: recorded UnityPlayer
 * messages, the clipboard, permission state, the vibrator, the Play Core permission queue and
 * Crashlytics records. A fresh activity and an emptied message list come before every test, so
 * assertions can read messages by position. Several calls take a key, or a channel and a key, and
 * dispatch on it. Keys these tests treat as unsupported are expected to return an empty string
 * rather than throw.
 */
package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixrilin.jni.IxriLinStarJniService;
import com.live.service.JniService;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The game's JNI calls, from the call to what reaches the game or the platform. */
@RunWith(RobolectricTestRunner.class)
public class JniTest {
    /**
     * Rebuilt by start() before every test; tests reach system services and Robolectric shadows
     * through it.
     */
    private AppActivity activity;

    @Before
    public void start() {
        // setup() drives the activity through create, start and resume, so the JNI services have a
        // resumed activity before any test calls them.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Cleared after the activity is built, so get(0) and contains below see only what the test
        // itself sends, not anything left from start-up.
        UnityPlayer.messages.clear();
    }

    @Test
    public void delegateCallsReachJniService() throws Exception {
        IxriLinStarJniService.UnitySendMessage("Board", "OnTile", "7");
        // UnitySendMessage records its three arguments joined by single spaces, in object, method,
        // value order.
        assertTrue(UnityPlayer.messages.contains("Board OnTile 7"));

        IxriLinStarJniService.customMethod("CopyTextToClipboard", "invite 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the passed text, so CopyTextToClipboard has
        // to replace the primary clip.
        assertEquals("invite 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an unknown key falls through to the delegate and answers ""
        assertEquals("", IxriLinStarJniService.customMethodByString("NoSuchKey", "x"));
    }

    @Test
    public void messagesToTheGame() {
        JniService.pushUserData("{\"level\":3}");
        JniService.PaymentReturnData("5#1");
        // Both JniService calls target SDKManager with a method chosen by the call, and they land
        // in call order as entries 0 and 1.
        assertEquals("SDKManager OnPushUserData {\"level\":3}", UnityPlayer.messages.get(0));
        assertEquals("SDKManager OnPaymentReturn 5#1", UnityPlayer.messages.get(1));
    }

    @Test
    public void thePurchaseIsNotReportedWithoutBilling() {
        IxriLinStarJniService.toPay(1, 1);
        // Idling the main looper runs whatever toPay posted there, so the check below cannot pass
        // merely because it ran too early.
        shadowOf(Looper.getMainLooper()).idle();
        // This test starts no billing connection, so toPay must not produce a result in the 1#1
        // form.
        assertFalse(UnityPlayer.messages.contains("SDKManager OnPaymentReturn 1#1"));
    }

    @Test
    public void deviceInformation() throws Exception {
        assertFalse(IxriLinStarJniService.IsPad());
        assertEquals("GooglePlay", IxriLinStarJniService.getChannel());
        assertEquals("1.0.0", IxriLinStarJniService.customMethodByString("GetAppVersion", ""));
        String level = IxriLinStarJniService.customMethodByString("GetDeviceLevel", "");
        // The device level may be any of -1, 0, 1 or 2, because the emulated device's tier is not
        // fixed; the level itself becomes the failure message.
        assertTrue(level, level.matches("-1|0|1|2"));

        String check = "{\"permission\":\"android.permission.VIBRATE\"}";
        // CheckPermission takes a JSON object with a permission field and answers the string true
        // or false. It reads the grant state on each call, so granting in between flips the
        // answer.
        assertEquals("false", IxriLinStarJniService.customMethodByString("CheckPermission", check));
        shadowOf(activity.getApplication()).grantPermissions("android.permission.VIBRATE");
        assertEquals("true", IxriLinStarJniService.customMethodByString("CheckPermission", check));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aLargeScreenIsAPad() {
        // The xlarge qualifier gives the emulated screen the size class that IsPad reports as a
        // tablet.
        assertTrue(IxriLinStarJniService.IsPad());
    }

    @Test
    public void vibrateAsksForThePermissionFirst() {
        JniService.vibrate(200);
        // Without the permission, vibrate queues one permission request instead of vibrating.
        assertEquals(1, ServiceRegistry.getPermissionQueue().pending.size());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The queued request is launched for a result through the standard permission-request
        // action.
        assertEquals(ActivityResultContracts.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());

        // the answer goes to the oldest request, which leaves the queue
        Intent answer = new Intent()
                .putExtra(ActivityResultContracts.EXTRA_PERMISSIONS, new String[]{"android.permission.VIBRATE"})
                .putExtra(ActivityResultContracts.EXTRA_PERMISSION_GRANT_RESULTS, new int[]{0});
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; delivering it answers the
        // oldest pending request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        assertEquals(0, ServiceRegistry.getPermissionQueue().pending.size());

        // With the permission granted on the application, the next vibrate runs at once, and its
        // duration reaches the shadow vibrator in milliseconds.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.VIBRATE");
        JniService.vibrate(300);
        assertEquals(300L, shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void customCallsAreRoutedToTheirChannel() throws Exception {
        IxriLinStarJniService.customMethod("IxriLinStarFBCrashlytics", "LogNormal", "level 3");
        // The Crashlytics channel's LogNormal key records its text with a log prefix.
        assertTrue(FirebaseCrashlytics.getInstance().records.contains("log level 3"));

        // channels whose modules are not in this app, and the keys without a result, end quietly
        IxriLinStarJniService.customMethod("GPGames", "SubmitScore", "{}");
        // The three-argument form routes by channel, then by key, and an unsupported pair answers
        // an empty string.
        assertEquals("", IxriLinStarJniService.customMethodByString("LocalNotification", "ShareText", ""));
        assertEquals("", IxriLinStarJniService.customMethodByString("ExitGame", ""));
        assertEquals("", IxriLinStarJniService.customMethodByString("CheckRomHadAutoStart", ""));
    }
}
