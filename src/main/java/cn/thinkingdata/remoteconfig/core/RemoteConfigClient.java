/*
 * Fetches remote config over HTTP for one app and routes the answer into AppConfigState.
 * fetchConfig gathers the login, distinct, client and an expiring local user id, builds the
 * request body and hands it to requestConfig. requestConfig counts and may throttle the fetch,
 * then signs the body and posts it to the state's baseUrl. On success it stores the local user id
 * and calls applyResponse. Failure codes choose between retrying, switching a debug template to
 * normal mode, or removing the template from TimerWorker's sets. getInstance looks clients up by
 * appId in a static map.
 */
package cn.thinkingdata.remoteconfig.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.network.Request;
import cn.thinkingdata.core.network.TEHttpClient;
import cn.thinkingdata.core.preset.TDPresetModel;
import cn.thinkingdata.core.receiver.TDAnalyticsObservable;
import cn.thinkingdata.core.router.provider.IAnalyticsProvider;
import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.utils.LogUtil;
import cn.thinkingdata.core.utils.MessageDigestUtils;
import cn.thinkingdata.remoteconfig.TDRemoteConfigSettings;
import cn.thinkingdata.remoteconfig.model.ConfigResponse;
import cn.thinkingdata.remoteconfig.receiver.RemoteConfigReceiver;
import cn.thinkingdata.remoteconfig.sp.ConfigStoragePlugin;
import cn.thinkingdata.remoteconfig.sysconfig.SystemConfigManager;
import cn.thinkingdata.remoteconfig.task.StringPair;
import cn.thinkingdata.remoteconfig.task.TaskExecutor;
import cn.thinkingdata.remoteconfig.task.TimerWorker;
import cn.thinkingdata.remoteconfig.utils.RemoteConfigUtils;

import identity.UserIdentity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import sdk.SdkRuntime;

import app.tasks.TaskRunnable;

public final class RemoteConfigClient {
    /**
     * Every access in getInstance holds this map's monitor.
     */
    public static final HashMap instances = new HashMap<>();
    /**
     * Used by getInstance when the given appId is null or empty.
     */
    public static String defaultAppId;
    public final Context context;
    public final ConfigManager configManager;
    public final ArrayList tasks;
    public boolean started = false;

    static {
        // Runs once, when the class is loaded, before any client exists.
        TDAnalyticsObservable.getInstance().registerObserver(new RemoteConfigReceiver(0));
    }

    public RemoteConfigClient(Context context, TDRemoteConfigSettings settings) {
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's context.
        this.context = context.getApplicationContext();
        this.configManager = new ConfigManager(this.context, settings);
        this.tasks = new ArrayList();
    }

    public static RemoteConfigClient getInstance(String appId) {
        synchronized (instances) {
            if (!TextUtils.isEmpty(appId)) {
                return (RemoteConfigClient) instances.get(appId);
            }
            return (RemoteConfigClient) instances.get(defaultAppId);
        }
    }

    /**
     * Acts on the state returned for an empty template code and does nothing if there is none.
     * Under configLock it loads the cache, replaces defaultParams with an empty object and writes
     * "{}" under key 1008. Task 9 runs after the lock is released.
     */
    public final void clearDefaultParams() {
        AppConfigState config = this.configManager.getConfig("");
        if (config != null) {
            config.ensureStorage();
            try {
                synchronized (config.configLock) {
                    config.loadCachedConfig();
                    config.defaultParams = new JSONObject();
                    TDHelpers.logRemoteConfig("clear default params success");
                    config.storage.save(1008, "{}");
                }
                TaskExecutor.getInstance().execute(new TaskRunnable(config.manager, 9));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns at once when SystemConfigManager reports remote config stopped for this app; a
     * missing analytics provider yields empty login and distinct ids.
     */
    public final void fetchConfig(String templateCode, int tryAgainTimes, boolean filter) {
        SystemConfigManager systemConfig = SystemConfigManager.getInstance();
        ConfigManager cm = this.configManager;
        if (systemConfig.isRCCStop(cm.appId)) {
            return;
        }
        IAnalyticsProvider provider = SdkRuntime.getAnalyticsProvider();
        String loginId = provider != null ? provider.getLoginId(cm.appId) : "";
        IAnalyticsProvider distinctProvider = SdkRuntime.getAnalyticsProvider();
        String distinctId = distinctProvider != null ? distinctProvider.getDistinctId(cm.appId) : "";
        String clientUserId = cm.clientUserId;
        AbstractStoragePlugin storage = (ConfigStoragePlugin) cm.storage;
        String localUserId;
        if (storage != null) {
            // the local user id is kept until its stored expiry time (seconds)
            long expireTime = (Long) storage.get(1007);
            // -1 marks no stored id. Once now, in seconds, passes the expiry (for example, expiry
            // 1000 and now 1001), keys 1010 and 1007 are reset and an empty id is sent.
            if (expireTime != -1L) {
                if (System.currentTimeMillis() / 1000L <= expireTime) {
                    localUserId = (String) ((ConfigStoragePlugin) cm.storage).get(1010);
                } else {
                    AbstractStoragePlugin expiredStorage = (ConfigStoragePlugin) cm.storage;
                    if (expiredStorage != null) {
                        expiredStorage.save(1010, "");
                        ((ConfigStoragePlugin) cm.storage).save(1007, -1L);
                    }
                    TDHelpers.logRemoteConfig("local userId has expired and has been cleared");
                    localUserId = "";
                }
            } else {
                localUserId = "";
            }
        } else {
            localUserId = "";
        }
        UserIdentity identity = new UserIdentity(loginId, distinctId, clientUserId, localUserId, 6);
        String settingsAppId = cm.appId;
        AppConfigState config = cm.getConfig(templateCode);
        JSONObject requestParams = RemoteConfigUtils.buildRequestParams(this.context, settingsAppId, config, identity);
        this.requestConfig(requestParams, filter, templateCode, tryAgainTimes);
    }

    /**
     * Blocks the calling thread on the HTTP call and, when retrying, on Thread.sleep. Does nothing
     * when no state exists for templateCode. The counter grows before the throttle check, and with
     * filterRequestConfig false the check is skipped.
     */
    public final void requestConfig(JSONObject requestParams, boolean filterRequestConfig, String templateCode, int tryAgainTimes) {
        ConfigManager cm = this.configManager;
        AppConfigState config = cm.getConfig(templateCode);
        String settingsAppid = cm.appId;
        if (config != null) {
            TDRemoteConfigSettings settings = config.settings;
            if (settings.mode != TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG) {
                config.fetchCountInMinute++;
            }

            if (!filterRequestConfig || !config.isFetchThrottled()) {
                try {
                    TEHttpClient httpClient = (new TEHttpClient.Builder()).readTimeout(30000).connectTimeout(30000).build();
                    String requestBodyString = requestParams.toString();
                    long timeStamp = SdkRuntime.getServerTime();
                    // SHA-256 over timestamp, body and a fixed suffix in that order; the same
                    // timestamp is sent in the timestamp header.
                    String originSign = timeStamp + requestBodyString + "thinkingdata-remote-config";
                    String sign = MessageDigestUtils.calculateSHA256(originSign);
                    TDHelpers.logRemoteConfig("fetch config start with appId = " + settingsAppid + "，template = " + templateCode
                            + "，params = " + requestParams.toString(4));
                    AppConfigState urlConfig = cm.getConfig(templateCode);
                    // Posts to the state's baseUrl, or an empty URL if no state is found; the
                    // default template is sent with an empty template_code header.
                    Request request = (new Request.Builder())
                            .url(urlConfig != null ? urlConfig.baseUrl : "")
                            .addHeader("sign", sign)
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Connection", "close")
                            .addHeader("device_id", TDPresetModel.getInstance(this.context).getDeviceId())
                            .addHeader("template_code", TextUtils.equals(settings.templateCode, "default") ? "" : settings.templateCode)
                            .addHeader("timestamp", timeStamp + "")
                            .addHeader("appid", settingsAppid)
                            .post(requestBodyString)
                            .build();
                    ConfigResponse response = RemoteConfigUtils.parseResponse(httpClient.newCall(request).execute(), settingsAppid);
                    // Code 0 is success; the local user id is saved before the values are applied.
                    if (response.code == 0) {
                        TDHelpers.logRemoteConfig("get remote config success = " + ((JSONObject) response.data).toString(4));
                        cm.saveLocalUserId(response);
                        config.applyResponse(response);
                    } else {
                        TDHelpers.logRemoteConfigError("get remote config fail with reason " + response.msg);
                        int responseCode = response.code;
                        // For codes -1 to -99, the failure is reported in debug mode and the
                        // template is removed from both of TimerWorker's sets.
                        if (responseCode < 0 && responseCode > -100) {
                            config.reportPullFailure(responseCode);
                            TimerWorker worker = TimerWorker.getInstance();
                            StringPair task = new StringPair(settingsAppid, templateCode);
                            worker.normalModeTemplates.remove(task);
                            worker.debugModeTemplates.remove(task);
                        } else if ((responseCode > -100 || responseCode < -200) && -201 != responseCode) {
                            // -202 and -203 move a debug template to normal mode. Other codes
                            // remove the template from both sets, except 5xx, -10001 and -10002,
                            // which keep it.
                            if (-202 != responseCode && -203 != responseCode) {
                                if ((responseCode < 500 || responseCode >= 600) && -10001 != responseCode && -10002 != responseCode) {
                                    TimerWorker worker = TimerWorker.getInstance();
                                    StringPair task = new StringPair(settingsAppid, templateCode);
                                    worker.normalModeTemplates.remove(task);
                                    worker.debugModeTemplates.remove(task);
                                }
                            } else {
                                config.switchToNormalMode();
                            }
                        } else {
                            // tryAgainTimes counts attempts, so 3 gives up to two more tries, 3
                            // seconds apart; each retry counts and throttle-checks again.
                            int retriesLeft = tryAgainTimes - 1;
                            if (retriesLeft > 0) {
                                TDHelpers.logRemoteConfig("retry fetch after 3 seconds");
                                Thread.sleep(3000L);
                                this.requestConfig(requestParams, filterRequestConfig, templateCode, retriesLeft);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Network, parse and interrupt failures end here. They are logged only when
                    // remote-config logging is on, and no retry follows.
                    if (TDHelpers.remoteConfigLogOn) {
                        LogUtil.e("TDRemoteConfigSDK", "[ThinkingData] Error: get config fail with reason ", e);
                    }
                }

            }
        }
    }
}
