/*
 * Exposes the remote-config API as static calls. Most calls find a RemoteConfigClient by app id
 * and, through its ConfigManager, an AppConfigState by template code. They then either act at once
 * on the caller's thread or post a task to the RemoteConfigPrefs queue, so the work runs later.
 * Client params live in the ConfigStateHolder singleton and are read under its lock. When the
 * client or config lookup yields null, the client-based calls do nothing, and getData returns a
 * TDObject whose values are null.
 */
package cn.thinkingdata.remoteconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.dispatch2.DispatchTask;
import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.remoteconfig.core.AppConfigState;
import cn.thinkingdata.remoteconfig.core.RemoteConfigClient;
import cn.thinkingdata.remoteconfig.core.TDObject;
import cn.thinkingdata.remoteconfig.task.ConfigStateHolder;
import cn.thinkingdata.remoteconfig.task.RemoteConfigPrefs;
import cn.thinkingdata.remoteconfig.task.ValueIncrementTask;
import cn.thinkingdata.remoteconfig.utils.RemoteConfigUtils;

import java.util.HashMap;

import jobs.JobRunnable;

import org.json.JSONException;
import org.json.JSONObject;

public class TDRemoteConfig {
    /**
     * Queues an increment of a client param rather than changing it here, so it is ordered with
     * other queued client-param changes.
     */
    public static void accumulateNum(String key, double value) {
        ConfigStateHolder configStateHolder = ConfigStateHolder.getInstance();
        // getClass() throws NullPointerException if getInstance returned null, so a missing holder
        // fails here before any input check.
        configStateHolder.getClass();
        // A null key or a zero increment is dropped before anything is queued; a zero step would
        // leave the value unchanged.
        if (key == null || value == 0.0d) {
            return;
        }
        RemoteConfigPrefs.getInstance().post(new ValueIncrementTask(configStateHolder, key, value));
    }

    public static void addClientParams(JSONObject params) {
        ConfigStateHolder configStateHolder = ConfigStateHolder.getInstance();
        configStateHolder.getClass();
        if (params == null) {
            return;
        }
        // A null params object is dropped above; a non-null one is handed to the queue as is, so
        // later caller edits may still reach it.
        RemoteConfigPrefs.getInstance().post(new DispatchTask(configStateHolder, params, false, 21));
    }

    /**
     * Registers the listener on the default template's state only. A null listener, a missing
     * client or a null config (for example when getConfig reports the app as stopped) is ignored.
     */
    public static void addConfigFetchListener(OnConfigFetchListener onConfigFetchListener) {
        RemoteConfigClient client = RemoteConfigClient.getInstance("");
        if (client != null) {
            AppConfigState config = client.configManager.getConfig("");
            if (config == null || onConfigFetchListener == null) {
                return;
            }
            // Locks the listener list itself, so this add is serialized with any other code that
            // takes the same lock.
            synchronized (config.fetchListeners) {
                config.fetchListeners.add(onConfigFetchListener);
            }
        }
    }

    public static void clearDefaultValues() {
        RemoteConfigClient client = RemoteConfigClient.getInstance("");
        if (client == null) {
            return;
        }
        client.clearDefaultParams();
    }

    public static void enableLog(boolean enable) {
        TDHelpers.remoteConfigLogOn = enable;
    }

    public static void fetch() {
        fetch("", "");
    }

    /**
     * Registers one RemoteConfigClient per app id and one AppConfigState per template code under
     * it. A duplicate app id and template pair is ignored, and nothing is queued for it.
     */
    public static void init(Context context, TDRemoteConfigSettings settings) {
        HashMap instances = RemoteConfigClient.instances;
        // Holding the instances map lock makes the lookup, the creation and the put one step, so
        // two concurrent inits for one app id cannot create two clients.
        synchronized (instances) {
            // Works on a copy of the settings, so later changes by the caller don't affect the
            // registered client; a null copy or a null context ends the call.
            TDRemoteConfigSettings tdRemoteConfigSettings = RemoteConfigUtils.copySettings(settings);
            if (tdRemoteConfigSettings != null && context != null) {
                RemoteConfigClient existingClient = (RemoteConfigClient) instances.get(tdRemoteConfigSettings.appId);
                if (existingClient == null) {
                    RemoteConfigClient config = new RemoteConfigClient(context, tdRemoteConfigSettings);
                    // The first app id registered while defaultAppId is empty becomes the default,
                    // and later inits keep it.
                    if (TextUtils.isEmpty(RemoteConfigClient.defaultAppId)) {
                        RemoteConfigClient.defaultAppId = tdRemoteConfigSettings.appId;
                    }
                    instances.put(tdRemoteConfigSettings.appId, config);
                    RemoteConfigPrefs.getInstance().post(new DispatchTask(config, tdRemoteConfigSettings, false, 17));
                } else if (existingClient.configManager.addConfig(tdRemoteConfigSettings)) {
                    RemoteConfigPrefs.getInstance().post(new DispatchTask(existingClient, tdRemoteConfigSettings, false, 17));
                }
            }
        }
    }

    public static void removeClientParam(String key) {
        ConfigStateHolder configStateHolder = ConfigStateHolder.getInstance();
        configStateHolder.getClass();
        if (key == null) {
            return;
        }
        RemoteConfigPrefs.getInstance().post(new DispatchTask(configStateHolder, key, false, 22));
    }

    public static void removeCustomFetchParam(String key) {
        removeCustomFetchParam(key, "", "");
    }

    /**
     * Parses and applies the string defaults on the queue, unlike the JSONObject overload, which
     * sets them directly on the caller's thread.
     */
    public static void setDefaultValues(String defaultValues) {
        RemoteConfigClient client = RemoteConfigClient.getInstance("");
        if (client == null || defaultValues == null) {
            return;
        }
        // An empty template code makes getConfig return the entry stored under "default".
        AppConfigState config = client.configManager.getConfig("");
        if (config != null) {
            RemoteConfigPrefs.getInstance().post(new JobRunnable(client, defaultValues, config, 7));
        }
    }

    public static void setDefaultValues(JSONObject defaultValues) {
        RemoteConfigClient client = RemoteConfigClient.getInstance("");
        if (client != null) {
            AppConfigState config = client.configManager.getConfig("");
            if (config != null) {
                config.setDefaultParams(defaultValues);
            }
        }
    }

    public static void setCustomFetchParams(JSONObject params) {
        setCustomFetchParams(params, "", "");
    }

    /**
     * Queued without checking that a client exists, so an unknown app id is handled only when the
     * task runs.
     */
    public static void fetch(String appId, String configId) {
        RemoteConfigPrefs.getInstance().post(new DispatchTask(16, appId, configId));
    }

    /**
     * Reads one client param directly under the holder's lock. The lock keeps the read from
     * overlapping queued edits that hold the same lock.
     */
    public static Object getClientParamValueForKey(String key) {
        ConfigStateHolder configStateHolder = ConfigStateHolder.getInstance();
        if (key == null) {
            configStateHolder.getClass();
            return null;
        }
        synchronized (configStateHolder.lock) {
            // The params JSON is loaded before the first read, so state must be used only after
            // this call.
            configStateHolder.ensureJsonLoaded();
            return ((JSONObject) configStateHolder.state).opt(key);
        }
    }

    /**
     * Returns a copy, so the caller can change the result without touching the shared state.
     */
    public static JSONObject getClientParams() {
        ConfigStateHolder configStateHolder = ConfigStateHolder.getInstance();
        synchronized (configStateHolder.lock) {
            configStateHolder.ensureJsonLoaded();
            JSONObject params = new JSONObject();
            try {
                TDHelpers.copyInto((JSONObject) configStateHolder.state, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params;
        }
    }

    public static TDObject getData() {
        return getData("", "");
    }

    public static String getSDKVersion() {
        return "1.2.4";
    }

    /**
     * Builds settings from the two arguments only; every other settings field keeps its default,
     * including the template code used as the config key.
     */
    public static void init(Context context, String appId, String serverUrl) {
        TDRemoteConfigSettings tdRemoteConfigSettings = new TDRemoteConfigSettings();
        tdRemoteConfigSettings.appId = appId;
        tdRemoteConfigSettings.serverUrl = serverUrl;
        init(context, tdRemoteConfigSettings);
    }

    /**
     * The removal is queued on the matching config; a missing client or template makes it a no-op.
     */
    public static void removeCustomFetchParam(String key, String appId, String configId) {
        RemoteConfigClient client = RemoteConfigClient.getInstance(appId);
        if (client != null) {
            AppConfigState config = client.configManager.getConfig(configId);
            if (config != null) {
                RemoteConfigPrefs.getInstance().post(new DispatchTask(19, config, key));
            }
        }
    }

    /**
     * Params are queued without a null check here, unlike addClientParams.
     */
    public static void setCustomFetchParams(JSONObject params, String appId, String configId) {
        RemoteConfigClient client = RemoteConfigClient.getInstance(appId);
        if (client != null) {
            AppConfigState config = client.configManager.getConfig(configId);
            if (config != null) {
                RemoteConfigPrefs.getInstance().post(new DispatchTask(18, config, params));
            }
        }
    }

    /**
     * The app id selects the client, but the defaults always go to its "default" template.
     */
    public static void setDefaultValues(String defaultValues, String appId) {
        RemoteConfigClient client = RemoteConfigClient.getInstance(appId);
        if (client == null || defaultValues == null) {
            return;
        }
        AppConfigState config = client.configManager.getConfig("");
        if (config != null) {
            RemoteConfigPrefs.getInstance().post(new JobRunnable(client, defaultValues, config, 7));
        }
    }

    public static void setDefaultValues(JSONObject defaultValues, String appId) {
        RemoteConfigClient client = RemoteConfigClient.getInstance(appId);
        if (client != null) {
            AppConfigState config = client.configManager.getConfig("");
            if (config != null) {
                config.setDefaultParams(defaultValues);
            }
        }
    }

    public static void clearDefaultValues(String appId) {
        RemoteConfigClient client = RemoteConfigClient.getInstance(appId);
        if (client == null) {
            return;
        }
        client.clearDefaultParams();
    }

    /**
     * Returns a TDObject holding a snapshot of the template's config values and default values. A
     * missing client gives a null pair, and a missing template gives two empty objects.
     */
    public static TDObject getData(String appId, String configId) {
        RemoteConfigClient client = RemoteConfigClient.getInstance(appId);
        Pair pair = null;
        if (client != null) {
            AppConfigState config = client.configManager.getConfig(configId);
            if (config != null) {
                // Storage is prepared before the lock is taken, so loadCachedConfig below can read
                // the cached config.
                config.ensureStorage();
                JSONObject configValues = new JSONObject();
                JSONObject defaultValues = new JSONObject();
                pair = new Pair(configValues, defaultValues);
                try {
                    JSONObject configLock = config.configLock;
                    synchronized (configLock) {
                        config.loadCachedConfig();
                        // The "next" strategy applies the loaded config whatever its expiration
                        // time.
                        if (TextUtils.equals(config.activationStrategy, "next")) {
                            TDHelpers.copyInto(config.remoteConfig, configValues);
                        } else {
                            // Compares seconds: with expirationTime 1000, a now of 1000 is still
                            // valid and 1001 is expired.
                            boolean expired = System.currentTimeMillis() / 1000 > config.expirationTime;
                            if (expired) {
                                TDHelpers.logRemoteConfig("remote config is expired");
                            }
                            // Only a config with a set, unexpired expiration time is applied
                            if (!(config.expirationTime == 0 || expired)) {
                                TDHelpers.copyInto(config.remoteConfig, configValues);
                            }
                        }
                        // Defaults are copied whichever branch ran above, so a stale or unset
                        // config still leaves the fallback values.
                        TDHelpers.copyInto(config.defaultParams, defaultValues);
                    }
                } catch (Exception e) {
                }
            } else {
                pair = new Pair(new JSONObject(), new JSONObject());
            }
        }
        return new TDObject(pair);
    }

    /**
     * Callback for a fetched config; listeners are registered through addConfigFetchListener.
     */
    public interface OnConfigFetchListener {
        void onFetchSuccess(JSONObject config);
    }
}
