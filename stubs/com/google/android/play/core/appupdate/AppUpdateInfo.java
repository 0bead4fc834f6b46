// Stand-in for Play Core's answer to an update check.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return availability == UPDATE_AVAILABLE;
    }
}
