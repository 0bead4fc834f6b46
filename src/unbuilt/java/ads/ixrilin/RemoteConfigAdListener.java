/*
 * Reads Firebase Remote Config values through the adapter registered under "live_firebase". Both
 * getters check the registry's cached firebaseListener and, if it is empty, fill it from the
 * adapter map. They then cast it to FirebaseAdapter and query its remoteConfig. If there is no
 * adapter or no config, they return a fallback. Subclasses must also implement onAdLoaded and
 * onAdClosed.
 */
package ads.ixrilin;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrilin.ad.data.IxriLinStarAdInfo;
import com.ixrilin.adapter.AdapterMap;
import com.ixrilin.adapter.AdapterRegistry;

import java.util.concurrent.ConcurrentHashMap;

import firebaseadapter.FirebaseAdapter;

import registry.ServiceRegistry;

public abstract class RemoteConfigAdListener extends AdEventListener
{
    public static double getRemoteDouble(String key) {
        AdapterRegistry adapterWrapper = ServiceRegistry.getInstance();
        RemoteConfigAdListener firebaseWrapper;
        // The lookup result is cached on the shared registry; a missing adapter leaves the field
        // null, so the map is searched again on the next call.
        if (adapterWrapper.firebaseListener == null) {
            ConcurrentHashMap wrapperMap = (AdapterMap) adapterWrapper.adapters;
            if (wrapperMap.containsKey("live_firebase")) {
                firebaseWrapper = (RemoteConfigAdListener) wrapperMap.get("live_firebase");
            } else {
                firebaseWrapper = null;
            }
            adapterWrapper.firebaseListener = firebaseWrapper;
        }
        // Reading the field back lets the cached case and the fresh-lookup case continue through
        // one path.
        firebaseWrapper = (RemoteConfigAdListener) adapterWrapper.firebaseListener;
        // 0.0 is returned whenever no adapter or no remote config is present.
        double remoteValue = 0.0F;
        if (firebaseWrapper != null) {
            // The cast requires the registered adapter to be a FirebaseAdapter; any other
            // RemoteConfigAdListener subclass would throw ClassCastException.
            FirebaseRemoteConfig remoteConfig = ((FirebaseAdapter) firebaseWrapper).remoteConfig;

            if (remoteConfig != null) {
                remoteValue = remoteConfig.getDouble(key);
            }
        }

        return remoteValue;
    }


    public static long getRemoteLong(String key) {
        AdapterRegistry adapterWrapper = ServiceRegistry.getInstance();
        RemoteConfigAdListener firebaseListener;
        if (adapterWrapper.firebaseListener == null) {
            ConcurrentHashMap wrapperMap = (AdapterMap) adapterWrapper.adapters;
            if (wrapperMap.containsKey("live_firebase")) {
                firebaseListener = (RemoteConfigAdListener) wrapperMap.get("live_firebase");
            } else {
                firebaseListener = null;
            }
            adapterWrapper.firebaseListener = firebaseListener;
        }
        firebaseListener = (RemoteConfigAdListener) adapterWrapper.firebaseListener;

        // Stays 0 when no adapter is registered at all, and for any key without its own default.
        long fallback = 0L;
        if (firebaseListener != null) {
            FirebaseRemoteConfig remoteConfig = ((FirebaseAdapter) firebaseListener).remoteConfig;

            if (remoteConfig != null) {
                fallback = remoteConfig.getLong(key);
            } else {
                // defaults used while remote config is unavailable
                if (key.equals("InterstitialCd")) {
                    // 5 times 60, which is 300.
                    fallback = 5L * 60L;
                } else if (key.equals("BackToMainAd")) {
                    fallback = 1L;
                }
            }
        }

        return fallback;
    }


    /**
     * Concrete subclasses must supply these callbacks; nothing in this class calls them.
     */
    public abstract void onAdLoaded(IxriLinStarAdInfo adInfo);

    public abstract void onAdClosed();
}
