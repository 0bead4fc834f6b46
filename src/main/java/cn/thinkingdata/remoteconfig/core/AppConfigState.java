/*
 * Holds the remote-config state for one app and template: the applied remote values, the default
 * values, the lazily created storage, the fetch endpoint and the per-minute fetch counter. A fetch
 * result arrives through applyResponse. It persists the result and schedules manager task 9. When
 * the activation strategy is "immediately", it also replaces remoteConfig under configLock and
 * posts a ConfigSuccessNotifier, so fetch listeners run on the main thread. loadCachedConfig
 * lazily rebuilds both value objects from storage and needs ensureStorage to have run first.
 * isFetchThrottled reads the counter that the client increments and applyResponse resets, and
 * updateFetchUrl picks the debug or normal endpoint from the mode.
 */
package cn.thinkingdata.remoteconfig.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.router.TRouter;
import cn.thinkingdata.core.utils.LogUtil;
import cn.thinkingdata.remoteconfig.TDRemoteConfigSettings;
import cn.thinkingdata.remoteconfig.model.ConfigResponse;
import cn.thinkingdata.remoteconfig.receiver.TDRemoteConfigObservable;
import cn.thinkingdata.remoteconfig.task.StringPair;
import cn.thinkingdata.remoteconfig.task.TaskExecutor;
import cn.thinkingdata.remoteconfig.task.TimerWorker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import storage.TemplateStorage;

import app.tasks.TaskRunnable;

public final class AppConfigState {
    /**
     * Static, so it is shared by every instance in the process: after any DEBUG-mode state reports
     * a pull failure, no later failure is reported.
     */
    public static boolean debugReported;

    /**
     * Serves in this code only as the monitor guarding remoteConfig and defaultParams; the object
     * itself carries no entries.
     */
    public final JSONObject configLock;

    public final Context context;

    /**
     * Holds TDRemoteConfig.OnConfigFetchListener objects; ConfigSuccessNotifier holds this list's
     * monitor while calling them, so changes made under the same monitor cannot interleave with a
     * notification.
     */
    public final ArrayList fetchListeners;

    /**
     * Extra request parameters stored as strings; setCustomFetchParams overwrites equal keys and
     * never removes any.
     */
    public final HashMap customFetchParams;

    public final Handler mainHandler;

    public final ConfigManager manager;

    public final Object syncLock = new Object();

    public final TDRemoteConfigSettings settings;

    /**
     * Fetches counted in minute lastFetchMinute. It is incremented before each non-debug request
     * and reset to 1 by applyResponse when a response lands in a new minute.
     */
    public int fetchCountInMinute = 0;

    public long serverTimestamp = 0L;

    public JSONObject remoteConfig;

    public JSONObject defaultParams;

    public String debugMd5;

    /**
     * Whole minutes since the epoch (millis / 1000 / 60) of the last applied non-debug response;
     * for example, 150,000 ms gives minute 2.
     */
    public long lastFetchMinute;

    public String activationStrategy;

    /**
     * Absolute expiry in epoch seconds, not a duration; also restored from storage by
     * loadCachedConfig.
     */
    public long expirationTime;

    /**
     * Volatile so that the double-checked creation in ensureStorage publishes a fully built object
     * to other threads.
     */
    public volatile TemplateStorage storage;

    public String baseUrl;

    public AppConfigState(Context context, TDRemoteConfigSettings settings, ConfigManager manager) {
        this.customFetchParams = new HashMap();
        this.configLock = new JSONObject();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.settings = settings;
        this.manager = manager;
        this.fetchListeners = new ArrayList();
    }

    /**
     * The unlocked test skips syncLock on the common path; the locked re-test stops two racing
     * threads from each creating a TemplateStorage.
     */
    public final void ensureStorage() {
        if (this.storage == null) {
            synchronized (this.syncLock) {
                if (this.storage == null) {
                    this.storage = new TemplateStorage(this.context, this.settings.appId, this.settings.templateCode);
                }

            }
        }

    }

    /**
     * Only in DEBUG mode and only once per process, it sends a te_ops_client_debug_test track
     * event through TRouter with business_type 1 and the failure code. The flag is set before
     * sending, so a failed send is not retried. Exceptions are swallowed.
     */
    public final void reportPullFailure(int responseCode) {
        TDRemoteConfigSettings currentSettings = this.settings;
        if (currentSettings.mode == TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG && !debugReported) {
            debugReported = true;
            String appId = currentSettings.appId;

            try {
                JSONObject clientRequest = new JSONObject();
                JSONObject rccPullResult = new JSONObject();
                rccPullResult.put("business_type", "1");
                rccPullResult.put("is_pull_success", false);
                rccPullResult.put("pull_fail_code", responseCode);
                clientRequest.put("#rcc_pull_result", rccPullResult);
                TRouter.getInstance().build("/thinkingdata/analytic").withAction("track").withString("eventName", "te_ops_client_debug_test").withString("appId", appId).withInt("from", 3).withObject("properties", clientRequest).withInt("trackDebugType", 2).navigation();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Does nothing when the response has no data. The server timestamp is saved under key 1001,
     * but the config itself is persisted or applied only when storage already exists.
     */
    public final void applyResponse(ConfigResponse response) {
        if ((JSONObject) response.data != null) {
            if (this.settings.mode != TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG) {
                long currentFetchMinute = System.currentTimeMillis() / 1000L / 60L;
                if (currentFetchMinute != this.lastFetchMinute) {
                    this.fetchCountInMinute = 1;
                }

                this.lastFetchMinute = currentFetchMinute;
            }

            this.serverTimestamp = response.timestamp;
            if (this.storage != null) {
                this.storage.save(1001, response.timestamp);
                JSONObject config = ((JSONObject) response.data).optJSONObject("config");
                JSONObject type = ((JSONObject) response.data).optJSONObject("type");
                JSONObject templateInfo = ((JSONObject) response.data).optJSONObject("templateInfo");
                long expirationPeriod = 0L;
                if (templateInfo != null) {
                    this.activationStrategy = templateInfo.optString("activationStrategy");
                    expirationPeriod = templateInfo.optLong("expirationPeriod");
                }

                // A missing, zero or negative period falls back to 43200 seconds.
                if (expirationPeriod <= 0L) {
                    expirationPeriod = 43200L;
                }

                // Example: a period of 43200 at 1,000,000 s gives an expirationTime of 1,043,200.
                this.expirationTime = System.currentTimeMillis() / 1000L + expirationPeriod;
                JSONObject persistJson = new JSONObject();

                try {
                    persistJson.put("config", config);
                    persistJson.put("type", type);
                    // The key says expirationPeriod, but it holds the absolute time computed
                    // above; loadCachedConfig reads it back.
                    persistJson.put("expirationPeriod", this.expirationTime);
                    this.storage.save(1002, persistJson.toString());
                    // Task 9 is scheduled after every successful persist, whether or not the
                    // values are applied now.
                    TaskExecutor.getInstance().execute(new TaskRunnable(this.manager, 9));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String md5;
                // For the default template in DEBUG mode, the pulled config is reported once per
                // distinct md5; an unchanged md5 sends nothing.
                if (this.settings.mode == TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG && TextUtils.equals(this.settings.templateCode, "default")) {
                    md5 = "";
                    if (templateInfo != null) {
                        md5 = templateInfo.optString("md5");
                    }

                    if (!TextUtils.equals(this.debugMd5, md5)) {
                        String appId = this.settings.appId;

                        try {
                            JSONObject clientRequest = new JSONObject();
                            JSONObject rccPullResult = new JSONObject();
                            rccPullResult.put("business_type", "2");
                            rccPullResult.put("is_pull_success", true);
                            rccPullResult.put("ops_config_content", config);
                            clientRequest.put("#rcc_pull_result", rccPullResult);
                            TRouter.getInstance().build("/thinkingdata/analytic").withAction("track").withString("eventName", "te_ops_client_debug_test").withString("appId", appId).withInt("from", 3).withObject("properties", clientRequest).withInt("trackDebugType", 2).navigation();
                        } catch (Exception e) {
                        }

                        this.debugMd5 = md5;
                    }
                }

                // Values take effect only under the "immediately" strategy; otherwise they are
                // only persisted. activationStrategy keeps its old value when templateInfo is
                // absent.
                if (TextUtils.equals(this.activationStrategy, "immediately")) {
                    TDHelpers.applyTypes(config, type);
                    // A fresh object is filled under the lock, so lock holders never see a
                    // half-copied config; a null config leaves it empty.
                    synchronized (this.configLock) {
                        this.remoteConfig = new JSONObject();
                        if (config != null) {
                            try {
                                TDHelpers.copyInto(config, this.remoteConfig);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    TDRemoteConfigObservable.getInstance().notifyOnConfigApplySuccess(this.settings.appId, this.settings.templateCode, this.manager.clientUserId);
                    JSONObject listenerConfig = new JSONObject();
                    if (config != null) {
                        try {
                            listenerConfig.put("strategy_status_map", config.optJSONObject("#strategy_status_map"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Listeners get only the #strategy_status_map part, under key
                    // strategy_status_map.
                    this.mainHandler.post(new ConfigSuccessNotifier(this, listenerConfig));
                }

            }
        }
    }

    /**
     * A null argument is ignored. Each non-null value is stored as its toString(), so numbers and
     * nested objects become strings.
     */
    public final void setCustomFetchParams(JSONObject params) {
        if (params != null) {
            if (this.customFetchParams != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = params.opt(key);
                    if (value != null) {
                        this.customFetchParams.put(key, value.toString());
                    }
                }
            }
            Object[] args = new Object[]{this.customFetchParams};
            if (TDHelpers.remoteConfigLogOn) {
                String logInfo = String.format("custom fetch params result is %s", args);
                LogUtil.i("TDRemoteConfigSDK", "[ThinkingData] Info: " + logInfo);
            }

        }
    }

    /**
     * ensureStorage must run before loadCachedConfig reads storage. Loading inside the lock merges
     * the new values onto the stored defaults, and a later lazy load cannot replace them because
     * defaultParams is then non-null.
     */
    public final void setDefaultParams(JSONObject params) {

        this.ensureStorage();

        try {
            synchronized (this.configLock) {
                this.loadCachedConfig();
                TDHelpers.copyInto(params, this.defaultParams);
                String configJson = this.defaultParams.toString(4);
                if (TDHelpers.remoteConfigLogOn) {
                    LogUtil.i("TDRemoteConfigSDK", "[ThinkingData] Info: " + ("set default params success , final result is " + configJson));
                }

                JSONObject cloneJson = TDHelpers.copyOf(this.defaultParams);
                // A JSONException anywhere above skips both this save and task 9.
                this.storage.save(1008, cloneJson.toString());
            }

            TaskExecutor.getInstance().execute(new TaskRunnable(this.manager, 9));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only acts in DEBUG mode: it switches to NORMAL, rebuilds baseUrl for the normal endpoint and
     * moves this template from TimerWorker's debug set to its normal set.
     */
    public final void switchToNormalMode() {
        if (this.settings.mode == TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG) {
            this.settings.mode = TDRemoteConfigSettings.TDRemoteConfigMode.NORMAL;
            this.updateFetchUrl();
            TimerWorker t = TimerWorker.getInstance();
            String appId = this.settings.appId;
            String templateCode = this.settings.templateCode;
            StringPair pair = new StringPair(appId, templateCode);
            t.debugModeTemplates.remove(pair);
            // Pending message 2 is cancelled only once no debug template is left.
            if (t.debugModeTemplates.size() == 0) {
                t.handler.removeMessages(2);
            }

            if (!t.normalModeTemplates.contains(pair)) {
                pair.debugMode = false;
                t.normalModeTemplates.add(pair);
                // Avoids queuing a second message 1; the first one fires 30 seconds later.
                if (!t.handler.hasMessages(1)) {
                    t.handler.sendEmptyMessageDelayed(1, 30000L);
                }
            }
        }

    }

    /**
     * Never throttles in DEBUG mode. After a response resets the count to 1, the next two requests
     * in that minute pass with counts 2 and 3, and the third, at 4, is refused. A refused fetch
     * queues message 3 for this template 60 seconds later.
     */
    public final boolean isFetchThrottled() {
        if (this.settings.mode == TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG) {
            return false;
        } else {
            boolean frequently = false;
            long currentMinute = System.currentTimeMillis() / 1000L / 60L;
            // more than 3 fetches within the same minute
            if (currentMinute == this.lastFetchMinute && this.fetchCountInMinute > 3) {
                frequently = true;
            }

            if (frequently) {
                TDHelpers.logRemoteConfig("fetch config too frequently , try again 60s later");
                TimerWorker w = TimerWorker.getInstance();
                String appId = this.settings.appId;
                String templateCode = this.settings.templateCode;
                StringPair pair = new StringPair(appId, templateCode);
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = pair;
                w.handler.sendMessageDelayed(msg, 60000L);
            }

            return frequently;
        }
    }

    /**
     * Fills defaultParams from key 1008 and remoteConfig from key 1002, each only while the field
     * is still null. Both expect an object with config and type entries and run applyTypes before
     * copying. Storage must be set. If the cached text fails to parse, the field stays an empty
     * object.
     */
    public final void loadCachedConfig() {
        String cached;
        if (this.defaultParams == null) {
            this.defaultParams = new JSONObject();
            cached = (String) this.storage.get(1008);

            try {
                JSONObject cachedJson = new JSONObject(cached);
                JSONObject config = cachedJson.optJSONObject("config");
                JSONObject type = cachedJson.optJSONObject("type");
                TDHelpers.applyTypes(config, type);
                if (config != null) {
                    TDHelpers.copyInto(config, this.defaultParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.remoteConfig == null) {
            this.remoteConfig = new JSONObject();
            cached = (String) this.storage.get(1002);

            try {
                JSONObject cachedJson = new JSONObject(cached);
                JSONObject config = cachedJson.optJSONObject("config");
                JSONObject type = cachedJson.optJSONObject("type");
                // Restores the absolute expiry written by applyResponse; it is 0 when the entry
                // lacks it.
                this.expirationTime = cachedJson.optLong("expirationPeriod");
                TDHelpers.applyTypes(config, type);
                if (config != null) {
                    TDHelpers.copyInto(config, this.remoteConfig);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public final void updateFetchUrl() {
        String tempUrl = this.settings.serverUrl;

        try {
            URL url = new URL(tempUrl);
            this.baseUrl = url.getProtocol() + "://" + url.getHost() + (url.getPort() > 0 ? ":" + url.getPort() : "");
            if (this.settings.mode == TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG) {
                this.baseUrl = this.baseUrl + "/v1/remote-config/debug";
            } else {
                this.baseUrl = this.baseUrl + "/v1/remote-config/get";
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

}
