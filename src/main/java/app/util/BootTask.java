/*
 * Runs one startup job chosen by the constructor argument: 0 fetches the advertising ID by
 * reflection and stores it in AppSettings and preferences, 1 does nothing, 2 runs a traced emoji
 * initialization step, and any other value prunes old rows from a channel-trigger table. One
 * instance runs exactly one branch, so several jobs need several instances. The built copy keeps
 * jobs 0 and 1; the others stay in src/unbuilt/java with what they need.
 */
package app.util;

import android.content.Context;

import app.log.AdLog;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.play.core.appupdate.ServiceRegistry;

public final class BootTask implements Runnable {
    public final int taskType;
    public BootTask(int type) { this.taskType = type; }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                try {
                    // Both calls go through reflection with the current activity as the Context,
                    // so a missing method, a null activity or a failure inside the lookup all end
                    // up in the catch below.
                    Object info = AdvertisingIdClient.class
                            .getMethod("getAdvertisingIdInfo", Context.class)
                            .invoke(null, ServiceRegistry.getController().getActivity());
                    String id = (String) AdvertisingIdClient.Info.class
                            .getMethod("getId").invoke(info);
                    AppSettings.gaid = id;
                    // Status 2 marks a successful fetch, while the catch sets 3 and clears the ID,
                    // so readers can tell the two outcomes apart.
                    AppSettings.gaidStatus = 2;
                    AppSettings.putStringPref("AdvertisingId", id);
                    AdLog.logDebugFields3("live_common", "gaid=", id);
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        AdLog.logError(e.getMessage());
                    }
                    AppSettings.gaidStatus = 3;
                    AppSettings.gaid = null;
                }
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
