// Stand-in for Play Core's update options: the update type (AppUpdateType).
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    public final int appUpdateType;

    AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }
}
