package mb;

import android.util.Log;

import app.analytics.AdEventListener;
import app.util.AppSettings;

import com.singular.sdk.Singular;

import ma.ResultCallback;
import ma.SingularActivityHandler;

/**
 * The "live_singular" adapter: Singular events, with attribution and deep links handed on.
 */
public final class SingularTracker extends AdEventListener {
    public static SingularTracker instance;
    public ResultCallback callback;
    public SingularActivityHandler activityHandler;

    /** Marks how far the Singular start has come: "A" configured, "B" a link resolved. */
    public static void logStage(String stage) {
        Log.i("live_singular", "stage " + stage);
    }

    /** A paid (non-organic) install moves the app to the given channel. */
    public static void setChannel(String channel) {
        AppSettings.channel = channel;
    }

    @Override
    public void onEvent(String name) {
        Singular.event(name);
    }
}
