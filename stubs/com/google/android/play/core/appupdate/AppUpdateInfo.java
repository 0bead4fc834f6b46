// Stand-in for Play Core's answer to an update check.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    /**
     * The requested type is ignored here, whereas Play Core checks whether that type is allowed.
     */
    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return availability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
