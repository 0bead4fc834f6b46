/*
 * Success listener for an app update check. It picks the update type from its kind and writes the
 * availability and type both to the debug log and to the callback hub. It then starts Play's
 * update flow through the controller's launcher, but only when an update is available and that
 * type is allowed.
 */
package tasks;

import android.app.Activity;

import app.log.AdLog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import update.AppUpdateHelper;
import xa.AnalyticsEventType;

/**
 * The answer to an update check: when Play has a newer version that the update type allows, its
 * update flow starts over the activity. Kind 12 uses the helper's update type, kind 22 a flexible
 * update.
 */
public final class SuccessDispatcher implements OnSuccessListener<AppUpdateInfo> {
    public final AppUpdateHelper helper;
    public final AppUpdateManager manager;
    public final Activity activity;
    public final int kind;

    public SuccessDispatcher(AppUpdateHelper helper, AppUpdateManager manager, Activity activity, int kind) {
        this.helper = helper;
        this.manager = manager;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(AppUpdateInfo updateInfo) {
        // Kind 22 always asks for FLEXIBLE; any other kind, 12 included, uses whatever type the
        // helper currently holds.
        int updateType = kind == 22 ? AppUpdateType.FLEXIBLE : helper.updateType;
        String str = "appUpdateInfo.updateAvailability() =" + updateInfo.updateAvailability() + ";mAppUpdateType=" + updateType;
        AdLog.logDebugWithTag("live_google_play_core", str);
        // The same text is pushed as a crashlytics log event, so each check is recorded even when
        // no flow starts.
        ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogNormal", str);
        AppUpdateOptions options = AppUpdateOptions.defaultOptions(updateType);
        // Both conditions must hold: an available update whose requested type Play does not allow
        // also returns here without a flow.
        if (updateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || !updateInfo.isUpdateTypeAllowed(options)) {
            return;
        }
        AdLog.logDebugWithTag("live_google_play_core", "Request the update." + updateInfo.updateAvailability());
        // The flow's outcome arrives through the controller's updateLauncher, not through this
        // listener.
        manager.startUpdateFlowForResult(updateInfo, ServiceRegistry.getController().updateLauncher, options);
    }
}
