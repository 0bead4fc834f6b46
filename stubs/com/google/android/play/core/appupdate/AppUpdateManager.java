// Stand-in for Play Core's app update manager.
package com.google.android.play.core.appupdate;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.tasks.Task;

public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();

    /**
     * This takes an Intent launcher, whereas Play Core's takes one of IntentSenderRequest.
     */
    boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<Intent> launcher, AppUpdateOptions options);
}
