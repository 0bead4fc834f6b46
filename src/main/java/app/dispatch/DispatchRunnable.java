package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.analytics.FirebaseEventListener;
import app.keys.AdEventKeys;
import app.log.AdLog;
import app.main.IxriLinController;
import app.util.AppSettings;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.ixrilin.applovin.core.ad.IxriLinStarAdSplash;
import com.ixrilin.event.IxriLinStarEvent;
import com.ixrilin.google.IxriLinStarGooglePlayCoreMgr;
import constants.EventNames;
import tasks.SuccessDispatcher;
import update.AppUpdateHelper;

/**
 * One runnable type for many unrelated calls: the opcode picks the call, and argument and context
 * must match the types that case casts to, or run throws ClassCastException. The built copy keeps
 * the opcodes the program uses (11 open a link, 12 show the app-open ad, 13 the app update check);
 * the others stay in src/unbuilt/java with the SDKs they need.
 */
public final class DispatchRunnable implements Runnable {

    public final int opcode;
    public final Object argument;
    public final Object context;

    public DispatchRunnable(int opcode, Object argument, Object context) {
        this.opcode = opcode;
        this.argument = argument;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 11: {
                // Open the given address in an external viewer
                IxriLinController controller = (IxriLinController) argument;
                String url = (String) context;
                // Uri.parse does not validate; a string no installed app can handle makes
                // startActivity throw ActivityNotFoundException.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                controller.getActivity().startActivity(intent);
                break;
            }
            case 12:
                ((IxriLinStarAdSplash) argument).appOpenAd.showAd(
                        (String) context);
                break;
            case 13: {
                IxriLinStarGooglePlayCoreMgr manager = (IxriLinStarGooglePlayCoreMgr) argument;
                IxriLinStarEvent event = (IxriLinStarEvent) context;
                // An empty name means an update check driven by the stored mode; the
                // flexible-update name skips both the mode and the preference flag; any other name
                // does nothing.
                String name = event.getString();
                if (name.isEmpty()) {
                    String updateKey = AdEventKeys.UPDATE_CONFIG_KEY;
                    // Read here for the gate and again below for the update type.
                    long mode = FirebaseEventListener.getRemoteLong(updateKey);
                    AdLog.logDebugWithTag("live_google_play_core", updateKey + "=" + mode);
                    // Any positive mode except 3 starts a check; 3, zero and negatives leave it
                    // alone.
                    if (mode > 0L && mode != 3L) {
                        // The helper is created once and reused by later events.
                        if (manager.updateHelper == null) {
                            manager.updateHelper = new AppUpdateHelper(AppUpdateType.FLEXIBLE);
                        }
                        AppUpdateHelper helper = manager.updateHelper;
                        Activity activity = manager.getActivity();
                        // Reset on every run so an earlier mode 2 does not carry over; mode 1
                        // gives a flexible update, mode 2 an immediate one.
                        helper.updateType = AppUpdateType.FLEXIBLE;
                        if (FirebaseEventListener.getRemoteLong(updateKey) == 2L) {
                            helper.updateType = AppUpdateType.IMMEDIATE;
                        }
                        // Only a flexible update honours the stored flag; mode 2 queries for an
                        // update even when the flag is set.
                        if (helper.updateType == AppUpdateType.FLEXIBLE) {
                            // Skip when the stored flag for this key is already set
                            SharedPreferences preferences = AppSettings.getPrefs();
                            if (preferences != null && preferences.getBoolean(updateKey, false)) {
                                // Leaves the whole case, so no update query is made.
                                break;
                            }
                        }
                        // The update manager is obtained per event from the current activity, not
                        // cached on the helper.
                        AppUpdateManager updateManager = com.google.android.play.core.appupdate.ServiceRegistry.getAppUpdateManager(activity);
                        updateManager.getAppUpdateInfo().addOnSuccessListener(new SuccessDispatcher(helper, updateManager, activity, 12));
                    }
                } else if (name.equals(EventNames.FLEXIBLE_UPDATE)) {
                    if (manager.updateHelper == null) {
                        manager.updateHelper = new AppUpdateHelper(AppUpdateType.FLEXIBLE);
                    }
                    Activity activity = manager.getActivity();
                    AppUpdateManager updateManager = com.google.android.play.core.appupdate.ServiceRegistry.getAppUpdateManager(activity);
                    updateManager.getAppUpdateInfo().addOnSuccessListener(new SuccessDispatcher(manager.updateHelper, updateManager, activity, 22));
                    AdLog.logDebugWithTag("live_google_play_core", "updateFlexible");
                }
                break;
            }
            default:
                break;
        }
    }
}
