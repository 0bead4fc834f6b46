// Stand-in for Play Core's app update manager. The Play Store can't be had here: the setting
// play.update=available makes it report a newer version; otherwise none is available. Starting
// the flow launches Play's update screen through the given launcher, whose result comes back to
// the app as Play's would.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {
    public static final String UPDATE_ACTION = "com.google.android.play.core.appupdate.UPDATE";

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                boolean available = "available".equals(System.getProperty("play.update"));
                return Tasks.forResult(new AppUpdateInfo(available ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<Intent> launcher, AppUpdateOptions options) {
                if (!info.isUpdateTypeAllowed(options) || launcher == null) return false;
                System.out.println("Play update flow started, type " + options.appUpdateType);
                launcher.launch(new Intent(UPDATE_ACTION).putExtra("type", options.appUpdateType));
                return true;
            }
        };
    }
}
