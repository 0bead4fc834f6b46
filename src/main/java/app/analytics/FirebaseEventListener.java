/*
 * Adds abstract ad-info and reset callbacks, plus static readers for remote config values taken
 * from the adapter registered as "live_firebase". Both readers find that adapter once and store it
 * on the AdapterManager. They treat it as a RemoteConfigSync and fall back to defaults when the
 * adapter or its remote config is missing.
 */
package app.analytics;

import app.tracking.RemoteConfigSync;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.ad.data.IxriLinStarAdInfo;
import com.ixrilin.adapter.AdapterManager;

import java.util.concurrent.ConcurrentHashMap;

public abstract class FirebaseEventListener extends AdEventListener {
    public abstract void onAdInfo(IxriLinStarAdInfo ixriLinStarAdInfo);

    public abstract void reset();

    /**
     * Returns 0.0 when the adapter or remote config is missing. A missing adapter is stored as
     * null, so the map lookup repeats on the next call.
     */
    public static double getRemoteDouble(String key) {
        AdapterManager manager = ServiceRegistry.getAdapterManager();
        // Look up and cache the Firebase adapter on first use
        if (manager.firebaseAdapter == null) {
            ConcurrentHashMap adapters = manager.adapters;
            manager.firebaseAdapter = adapters.containsKey("live_firebase")
                    ? (FirebaseEventListener) adapters.get("live_firebase") : null;
        }
        FirebaseEventListener fb = manager.firebaseAdapter;
        if (fb == null) return 0.0f;
        // The cast throws ClassCastException if the registered adapter is not a RemoteConfigSync.
        RemoteConfigSync cfg = (RemoteConfigSync) fb;
        if (cfg.remoteConfig == null) return 0.0f;
        return cfg.remoteConfig.getDouble(key);
    }

    public static long getRemoteLong(String key) {
        AdapterManager manager = ServiceRegistry.getAdapterManager();
        // Look up and cache the Firebase adapter on first use
        if (manager.firebaseAdapter == null) {
            ConcurrentHashMap adapters = manager.adapters;
            manager.firebaseAdapter = adapters.containsKey("live_firebase")
                    ? (FirebaseEventListener) adapters.get("live_firebase") : null;
        }
        FirebaseEventListener fb = manager.firebaseAdapter;
        if (fb == null) return 0L;
        RemoteConfigSync cfg = (RemoteConfigSync) fb;
        // Until remote config is loaded, InterstitialCd reads 300, BackToMainAd reads 1 and other
        // keys read 0. With no adapter at all, every key reads 0.
        if (cfg.remoteConfig == null) {
            if (key.equals("InterstitialCd")) return 300L;
            if (key.equals("BackToMainAd")) return 1L;
            return 0L;
        }
        return cfg.remoteConfig.getLong(key);
    }
}
