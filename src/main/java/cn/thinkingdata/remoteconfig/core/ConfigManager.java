/*
 * Keeps one app's set of configs in one of two shapes, chosen by the constructor. The
 * remote-config constructor fills a HashMap from template code to AppConfigState and keeps an
 * Android Context. The strategy constructor keeps a StrategyTask and builds a rule filter that
 * fills an ArrayList. Fields are typed Object and cast on use, so getConfig, addConfig,
 * saveLocalUserId and configFileDigest work only on instances from the constructor whose types
 * they cast to. resolveClientValue turns the app id into a value, reading client params through
 * TDRemoteConfig, and caches it.
 */
package cn.thinkingdata.remoteconfig.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.utils.MessageDigestUtils;
import cn.thinkingdata.remoteconfig.TDRemoteConfig;
import cn.thinkingdata.remoteconfig.TDRemoteConfigSettings;
import cn.thinkingdata.remoteconfig.model.ConfigResponse;
import cn.thinkingdata.remoteconfig.sp.ConfigStoragePlugin;
import cn.thinkingdata.remoteconfig.sysconfig.SystemConfigManager;
import cn.thinkingdata.strategy.core.task.StrategyTask;
import cn.thinkingdata.strategy.rules.api.FactSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class ConfigManager {
    /**
     * A HashMap keyed by template code or an ArrayList, depending on the constructor; the map is
     * read and written only under its own lock.
     */
    public final Object configEntries;
    /**
     * Always false for remote-config instances; set from customData for strategy instances.
     */
    public boolean enabled;
    public final String appId;
    /**
     * A Context for remote-config instances and a StrategyTask for strategy instances.
     */
    public final Object context;
    /**
     * Set only by the strategy constructor, and left null if building the rules throws.
     */
    public Object ruleFilter;
    /**
     * Cached result of resolveClientValue; it stays unset while that result is empty.
     */
    public String resolvedValue;
    /** The user store of the remote-config role. */
    public Object storage;
    /** The client user id the templates are fetched for. */
    public String clientUserId;
    public boolean initialized;

    /**
     * Registers the first settings' template straight away through addConfig.
     */
    public ConfigManager(Context context, TDRemoteConfigSettings settings) {
        this.configEntries = new HashMap();
        this.enabled = false;
        this.appId = settings.appId;
        this.context = context;
        addConfig(settings);
    }

    /**
     * Returns null when the app's remote config is stopped. Otherwise a non-empty code returns its
     * own entry or null, and a null or empty code returns the "default" entry.
     */
    public final AppConfigState getConfig(String templateCode) {
        AppConfigState entry;
        if (SystemConfigManager.getInstance().isRCCStop(appId)) {
            return null;
        }
        synchronized ((HashMap) configEntries) {
            if (!TextUtils.isEmpty(templateCode)) {
                return (AppConfigState) ((HashMap) configEntries).get(templateCode);
            }
            entry = (AppConfigState) ((HashMap) configEntries).get("default");
        }

        return entry;
    }

    /**
     * Returns the app id itself unless it contains "client:". In that case the part after the
     * first colon names a fact, with the client param of the same name as fallback. A null factSet
     * or an empty app id gives "".
     */
    public final String resolveClientValue(FactSet factSet) {
        if (TextUtils.isEmpty(resolvedValue)) {
            String result = appId;
            if (!TextUtils.isEmpty(appId) && factSet != null) {
                // "client:<key>" is resolved from the facts, then from the client params
                if (appId.contains("client:")) {
                    // For "client:uid" the key is "uid"; if the fact "uid" is "u1", the result is
                    // "u1". "client:" alone splits to one part and gives "".
                    String[] parts = appId.split(":");
                    if (parts.length >= 2) {
                        String key = parts[1];
                        Object value = factSet.getFact(key);
                        Object jsonValue = ((value == null || value.toString().length() == 0) ?
                                TDRemoteConfig.getClientParamValueForKey(key) : value);
                        result = (jsonValue == null || jsonValue.toString().length() == 0)
                                ? "" : jsonValue.toString();
                    } else {
                        result = "";
                    }
                }
            } else {
                result = "";
            }

            // Only a non-empty result is reused, so an empty one is recomputed on each call.
            resolvedValue = result;
        }

        return resolvedValue;
    }

    /**
     * Stores the response's local user id and its expiration time, in seconds. It returns early if
     * the data, the id or the storage is missing.
     */
    public final void saveLocalUserId(ConfigResponse response) {
        JSONObject data = (JSONObject) response.data;
        if (data == null) {
            return;
        }

        String localUserId = data.optString("localUserId");
        if (TextUtils.isEmpty(localUserId)) {
            return;
        }

        AbstractStoragePlugin plugin = (ConfigStoragePlugin) storage;
        if (plugin == null) {
            return;
        }

        plugin.save(1010, localUserId);
        JSONObject templateInfo = ((JSONObject) response.data).optJSONObject("templateInfo");
        long userIdPeriod = 0L;
        if (templateInfo != null) {
            userIdPeriod = templateInfo.optLong("userIdPeriod");
        }

        // Defaults to 30 days, in seconds
        if (userIdPeriod <= 0L) {
            userIdPeriod = 2592000L;
        }

        // With the 30-day default and a current time of 1000 s, the stored expiration is 2,593,000
        // s.
        long expirationTime = System.currentTimeMillis() / 1000L + userIdPeriod;
        ((ConfigStoragePlugin) storage).save(1007, expirationTime);
    }

    /**
     * The digest that marks the stored config file (the SharedPreferences XML for
     * "td.remote.config." plus the app id) as unedited: the MD5 of its modification time followed
     * by "td-remote-config"; null while there is no file.
     */
    public final String configFileDigest() {
        File file = new File(new File(((Context) context).getApplicationInfo().dataDir, "shared_prefs"), "td.remote.config." + appId + ".xml");
        return file.exists() ? MessageDigestUtils.calculateMD5(file.lastModified() + "td-remote-config") : null;
    }

    /**
     * Adds a state for a new template code and returns true. An existing entry is kept, not
     * replaced, and false is returned.
     */
    public final boolean addConfig(TDRemoteConfigSettings settings) {
        synchronized ((HashMap) configEntries) {
            if (!((HashMap) configEntries).containsKey(settings.templateCode)) {
                AppConfigState newConfig = new AppConfigState((Context) context, settings, this);
                ((HashMap) configEntries).put(settings.templateCode, newConfig);
                return true;
            }
        }
        return false;
    }

    /**
     * Strategy form: builds the filter from the "relation" and "filts" fields of evnIncCustom,
     * with the task's time-zone offset, and passes in configEntries as a list.
     */
    public ConfigManager(StrategyTask task, boolean customData, JSONObject evnIncCustom, String str) {
        this.configEntries = new ArrayList();
        this.enabled = customData;
        this.appId = str;
        this.context = task;
        try {
            this.ruleFilter = TDHelpers.buildRules(
                    evnIncCustom.optInt("relation"),
                    evnIncCustom.optJSONArray("filts"),
                    task.tzOffset,
                    (ArrayList) this.configEntries);
        } catch (Exception e) {
            // A null evnIncCustom or a rule-building error is printed, and ruleFilter stays null.
            e.printStackTrace();
        }
    }
}
