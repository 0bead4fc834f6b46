/*
 * Runnable posted to the main handler that passes one config object to each fetch listener of its
 * owner state.
 */
package cn.thinkingdata.remoteconfig.core;

import cn.thinkingdata.remoteconfig.TDRemoteConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ConfigSuccessNotifier implements Runnable {
    public final AppConfigState owner;

    public final JSONObject config;

    public ConfigSuccessNotifier(AppConfigState owner, JSONObject config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void run() {
        // Holds the list's monitor for the whole loop; the size is read once, before the first
        // call.
        synchronized (owner.fetchListeners) {
            ArrayList listeners = owner.fetchListeners;
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                ((TDRemoteConfig.OnConfigFetchListener) listener).onFetchSuccess(config);
            }
        }
    }
}
