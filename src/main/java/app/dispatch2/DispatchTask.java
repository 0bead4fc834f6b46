package app.dispatch2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.appcompat.app.RemoteConfigTimerHandler;
import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.receiver.TDNetWorkObservable;
import cn.thinkingdata.core.router.provider.IAnalyticsProvider;
import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.utils.NetWorkUtils;
import cn.thinkingdata.remoteconfig.TDRemoteConfigSettings;
import cn.thinkingdata.remoteconfig.core.AppConfigState;
import cn.thinkingdata.remoteconfig.core.ConfigManager;
import cn.thinkingdata.remoteconfig.core.NetworkChangeObserver;
import cn.thinkingdata.remoteconfig.core.RemoteConfigClient;
import cn.thinkingdata.remoteconfig.core.UserConfigListener;
import cn.thinkingdata.remoteconfig.receiver.TDRemoteConfigObservable;
import cn.thinkingdata.remoteconfig.sp.ConfigStoragePlugin;
import cn.thinkingdata.remoteconfig.sysconfig.SystemConfigManager;
import cn.thinkingdata.remoteconfig.task.ConfigStateHolder;
import cn.thinkingdata.remoteconfig.task.StringPair;
import cn.thinkingdata.remoteconfig.task.TimerWorker;
import cn.thinkingdata.remoteconfig.user.ClientUserManager;
import cn.thinkingdata.remoteconfig.utils.RemoteConfigUtils;
import cn.thinkingdata.strategy.core.result.TDStrategyResult;
import cn.thinkingdata.strategy.core.result.TDStrategyResultListener;
import cn.thinkingdata.strategy.core.task.StrategyTaskManager;
import cn.thinkingdata.strategy.task.TaskExecutor;

import app.tasks.TaskRunnable;

import identity.UserIdentity;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.SdkRuntime;

import storage.db.StrategyDbHelper;

/**
 * One runnable for many unrelated calls, chosen by kind. The built copy keeps the ThinkingData
 * kinds the program posts: 16 to 22 (remote config) and 23, 24 (strategy); the other kinds stay
 * in src/unbuilt/java with the SDKs they need.
 */
public final class DispatchTask implements Runnable {

    /**
     * Kinds 0 to 28 each have their own branch in run. Any other value, negative ones included,
     * goes to the signal-result branch.
     */
    public final int kind;
    /**
     * Not final because kind 3 stores each next queued runnable here. Dispatching this same
     * instance again then resumes at that runnable.
     */
    public Object first;
    public final Object second;

    /**
     * Stores the operands without checking them, so a wrong type only shows up when run or
     * toString casts it.
     */
    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Takes the operands in reverse order; the flag is not used. */
    public DispatchTask(Object second, Object first, boolean flag, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /** Merges the given values into the stored client values and persists them. */
    private final void saveClientValue() {
        // Every access to the stored client values in state happens inside this lock, with
        // ensureJsonLoaded() called first. Kind 22 takes the same lock, so a merge and a removal never interleave.
        synchronized (((ConfigStateHolder) this.second).lock) {
            ((ConfigStateHolder) this.second).ensureJsonLoaded();
            // If the merge throws JSONException, only the stack trace is printed and nothing is
            // persisted for this call.
            try {
                TDHelpers.copyInto((JSONObject) this.first,
                        (JSONObject) ((ConfigStateHolder) this.second).state);
                // The whole object in state is serialised and written under "td_client_value", so the
                // preference mirrors every stored key, not just the ones merged now.
                TaskExecutor.getInstance().putString("td_client_value", ((JSONObject) ((ConfigStateHolder) this.second).state).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The string in first is the lookup argument and the JSON in second is the payload. The long
     * argument is always 0 here.
     */
    private final void dispatchStrategy() {
        StrategyTaskManager.getInstance((String) this.first).handleEvent((JSONObject) this.second, 0L);
    }

    /**
     * Each case reads first and second as the types listed for its kind and returns right after
     * its work. Cases 21 and 24 to 28 delegate to the private helpers above.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 16 looks up the instance registered for the id in first. If none is registered,
            // the call does nothing.
            case 16: {
                RemoteConfigClient configCore = RemoteConfigClient.getInstance((String) this.first);
                if (configCore != null) {
                    configCore.fetchConfig((String) this.second, 1, true);
                    return;
                }
                return;
            }
            // Kind 17 initialises remote config. first holds the settings and second the core
            // object whose store, context and flags are used throughout.
            case 17: {
                ConfigManager store = ((RemoteConfigClient) this.second).configManager;
                String templateCode = ((TDRemoteConfigSettings) this.first).templateCode;
                // This whole block runs once per store, because initialized is set further down
                // regardless of what happens here.
                if (!store.initialized) {
                    // The storage file name combines the "td.app.config." prefix with the app id.
                    store.storage = new ConfigStoragePlugin((Context) store.context, "td.app.config." + store.appId);
                    ClientUserManager instance = ClientUserManager.getInstance((Context) store.context);
                    String appId = store.appId;
                    IAnalyticsProvider provider = SdkRuntime.getAnalyticsProvider();
                    // When no analytics provider is available, an empty string stands in for both
                    // the login id and the distinct id.
                    String loginId = provider != null ? provider.getLoginId(store.appId) : "";
                    IAnalyticsProvider provider2 = SdkRuntime.getAnalyticsProvider();
                    Future<String> clientUserId = instance.getClientUserId(appId, loginId, provider2 != null ? provider2.getDistinctId(store.appId) : "");
                    try {
                        // Waits at most 3 seconds. A timeout or any other failure leaves the
                        // store's previous clientUserId in place.
                        store.clientUserId = clientUserId.get(3L, TimeUnit.SECONDS);
                    } catch (Exception unused) {
                    }
                    try {
                        String digest = store.configFileDigest();
                        String storedDigest = (String) ((ConfigStoragePlugin) store.storage).get(1009);
                        // A digest that no longer matches the file's modification time marks the file as edited.
                        if (digest != null && !TextUtils.isEmpty(storedDigest) && !TextUtils.equals(storedDigest, digest)) {
                            // Reached only when the file exists, a digest is stored under key
                            // 1009, and that digest differs from the MD5 of the file's
                            // lastModified value followed by "td-remote-config". For lastModified
                            // 12345, the hashed text is "12345td-remote-config".
                            SdkRuntime.onSignIllegal(store.appId, "2");
                        }
                    } catch (Exception unused) {
                    }
                }
                SQLiteOpenHelper helper = StrategyDbHelper.getRemoteConfigInstance((Context) store.context);
                try {
                    // The cursor is closed before any delete, so the write never overlaps an open
                    // read cursor.
                    Cursor rawQuery = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM t_users", null);
                    rawQuery.moveToFirst();
                    long userCount = rawQuery.getInt(0);
                    rawQuery.close();
                    // Trim the oldest users once the table grows past 1000 rows.
                    if (userCount > 1000) {
                        // Deletes the count minus 900 rows with the oldest update_time, which
                        // leaves 900 rows. With 1050 rows, 150 are deleted. Any database error is
                        // printed and initialisation continues.
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        writableDatabase.delete("t_users", "id IN " + ("(SELECT id FROM t_users ORDER BY update_time ASC LIMIT " + (userCount - 900) + ")"), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppConfigState engine = store.getConfig(templateCode);
                // Steps for the template's engine run only when one is registered. The final h()
                // call is made while holding the lock on the engine's h object.
                if (engine != null) {
                    engine.ensureStorage();
                    engine.setCustomFetchParams(engine.settings.getCustomFetchParams());
                    engine.updateFetchUrl();
                    engine.serverTimestamp = (Long) engine.storage.get(1001);
                    JSONObject configs = engine.configLock;
                    synchronized (configs) {
                        engine.loadCachedConfig();
                    }
                }
                // Set even when no engine exists and before the stop check, so a later call skips
                // the one-time setup above.
                store.initialized = true;
                TaskExecutor hub = TaskExecutor.getInstance();
                Context context = ((RemoteConfigClient) this.second).context;
                // The client values' SharedPreferences are created lazily, only when they are
                // still null.
                if (((SharedPreferences) hub.sharedPreferences) == null) {
                    hub.sharedPreferences = context.getSharedPreferences("td_remote_config_sp", Context.MODE_PRIVATE);
                }
                SystemConfigManager.getInstance().loadLocalConfig(((TDRemoteConfigSettings) this.first).appId, ((TDRemoteConfigSettings) this.first).serverUrl);
                // When the stop check is true for this app id, initialisation ends here. The store
                // stays marked initialized but no fetch tasks, observers or fetches are set up.
                if (!SystemConfigManager.getInstance().isRCCStop(((TDRemoteConfigSettings) this.first).appId)) {
                    TimerWorker taskManager = TimerWorker.getInstance();
                    taskManager.started = true;
                    TimerWorker scheduler = TimerWorker.getInstance();
                    TDRemoteConfigSettings config = (TDRemoteConfigSettings) this.first;
                    StringPair task = new StringPair(config.appId, config.templateCode);
                    // DEBUG mode queues the task on the debug-mode list and sends message 2 after 5000 ms.
                    // Every other mode uses the normal-mode list and message 1 after 30000 ms.
                    if (config.mode == TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG) {
                        task.debugMode = true;
                        scheduler.debugModeTemplates.add(task);
                        // The hasMessages check keeps one pending message per list, so several
                        // initialisations share a single delayed trigger.
                        if (!scheduler.handler.hasMessages(2)) {
                            scheduler.handler.sendEmptyMessageDelayed(2, RemoteConfigTimerHandler.DEBUG_INTERVAL);
                        }
                    } else {
                        task.debugMode = false;
                        scheduler.normalModeTemplates.add(task);
                        if (!scheduler.handler.hasMessages(1)) {
                            scheduler.handler.sendEmptyMessageDelayed(1, 30000L);
                        }
                    }
                    RemoteConfigClient configCore = (RemoteConfigClient) this.second;
                    // The network observer is added only once per client, guarded by its started
                    // flag.
                    if (!configCore.started) {
                        configCore.started = true;
                        TDNetWorkObservable.getInstance(configCore.context).addNetWorkObserver(new NetworkChangeObserver(configCore));
                    }
                    // With network available, the template is fetched now. Otherwise it is queued
                    // in the core's d list.
                    if (NetWorkUtils.isNetWorkAvailable(((RemoteConfigClient) this.second).context)) {
                        ((RemoteConfigClient) this.second).fetchConfig(((TDRemoteConfigSettings) this.first).templateCode, 3, false);
                    } else {
                        ((RemoteConfigClient) this.second).tasks.add(((TDRemoteConfigSettings) this.first).templateCode);
                    }
                    TDHelpers.logRemoteConfig("TDRemoteConfig SDK initialize success with appId = " + ((TDRemoteConfigSettings) this.first).appId + " , templateCode = " + ((TDRemoteConfigSettings) this.first).templateCode + " , version = 1.2.4");
                    return;
                }
                return;
            }
            case 18:
                ((AppConfigState) this.first).setCustomFetchParams((JSONObject) this.second);
                return;
            // Kind 19 removes the key in second from the engine's e. A null key is ignored.
            case 19: {
                AppConfigState engine = (AppConfigState) this.first;
                String key = (String) this.second;
                if (key != null) {
                    engine.customFetchParams.remove(key);
                }
                return;
            }
            // Kind 20 applies an account change. first is the new client user id and second holds
            // the account id, the distinct id and the core.
            case 20: {
                UserConfigListener change = (UserConfigListener) this.second;
                ConfigManager store = change.client.configManager;
                // Nothing happens until the store has been initialized by kind 17.
                if (store.initialized) {
                    TDHelpers.logRemoteConfig("do change account with appId = " + store.appId + " , accountId = " + change.accountId
                            + " , distinctId = " + change.distinctId);
                    ConfigManager accountStore = change.client.configManager;
                    AbstractStoragePlugin storage = (ConfigStoragePlugin) accountStore.storage;
                    // Keys 1010 and 1007 are reset to "" and -1 before any comparison is made.
                    if (storage != null) {
                        storage.save(1010, "");
                        ((ConfigStoragePlugin) accountStore.storage).save(1007, -1L);
                    }
                    AbstractStoragePlugin currentStorage = (ConfigStoragePlugin) change.client.configManager.storage;
                    // Read before key 1003 is overwritten below. It records whether a client user
                    // id was already stored; a missing storage counts as no previous user.
                    boolean noPreviousUser = currentStorage == null ? true : TextUtils.isEmpty((CharSequence) currentStorage.get(1003));
                    ConfigManager userStore = change.client.configManager;
                    String accountId = change.accountId;
                    String clientUserId = (String) this.first;
                    AbstractStoragePlugin userStorage = (ConfigStoragePlugin) userStore.storage;
                    boolean changed = false;
                    if (userStorage != null) {
                        // changed becomes true when either key 1003 (client user id) or key 1004
                        // (account id) differs, and each differing key is saved. With no storage,
                        // changed stays false and nothing more is done.
                        boolean sameUser = TextUtils.equals((String) userStorage.get(1003), clientUserId);
                        if (!sameUser) {
                            ((ConfigStoragePlugin) userStore.storage).save(1003, clientUserId);
                        }
                        boolean sameAccount = TextUtils.equals((String) ((ConfigStoragePlugin) userStore.storage).get(1004), accountId);
                        if (!sameAccount) {
                            ((ConfigStoragePlugin) userStore.storage).save(1004, accountId);
                        }
                        if (!sameUser || !sameAccount) {
                            changed = true;
                        }
                        userStore.clientUserId = clientUserId;
                    }
                    if (changed) {
                        TDHelpers.logRemoteConfig("change account success");
                        ConfigManager engineStore = change.client.configManager;
                        HashMap engines;
                        synchronized ((HashMap) engineStore.configEntries) {
                            engines = (HashMap) engineStore.configEntries;
                        }
                        // Each registered template is processed in turn. Templates whose engine
                        // lookup returns null are skipped.
                        for (String templateCode : (Set<String>) engines.keySet()) {
                            AppConfigState engine = change.client.configManager.getConfig(templateCode);
                            if (engine == null) {
                                continue;
                            }
                            // Configs cached for a previous user are dropped.
                            if (!noPreviousUser) {
                                synchronized (engine.configLock) {
                                    engine.remoteConfig = new JSONObject();
                                }
                                // When the engine has storage, key 1002 is reset to "{}" and a
                                // CallbackHandler of kind 14 for the engine's store is submitted.
                                if (engine.storage != null) {
                                    engine.storage.save(1002, "{}");
                                    ConfigManager engineConfig = engine.manager;
                                    cn.thinkingdata.remoteconfig.task.TaskExecutor.getInstance().execute(new TaskRunnable(engineConfig, 9));
                                }
                            }
                            // Any pending message 3 is removed, and observers are notified for
                            // this template before the fetch.
                            TimerWorker.getInstance().handler.removeMessages(3);
                            TDRemoteConfigObservable.getInstance().notifyOnChangeAccount(change.client.configManager.appId, templateCode, (String) this.first);
                            if (engine.isFetchThrottled()) {
                                continue;
                            }
                            String fetchAccountId = change.accountId;
                            String distinctId = change.distinctId;
                            String newClientUserId = (String) this.first;
                            ConfigManager expiryStore = change.client.configManager;
                            AbstractStoragePlugin expiryStorage = (ConfigStoragePlugin) expiryStore.storage;
                            String userId;
                            if (expiryStorage == null) {
                                userId = "";
                            } else {
                                // Key 1007 holds an expiry in epoch seconds, and -1 means no
                                // stored user id. With an expiry of 100 and a current time of 150
                                // seconds, both keys are cleared and an empty user id is used.
                                long expiresAt = (Long) expiryStorage.get(1007);
                                if (expiresAt == -1L) {
                                    userId = "";
                                } else if (System.currentTimeMillis() / 1000L > expiresAt) {
                                    AbstractStoragePlugin expiredStorage = (ConfigStoragePlugin) expiryStore.storage;
                                    if (expiredStorage != null) {
                                        expiredStorage.save(1010, "");
                                        ((ConfigStoragePlugin) expiryStore.storage).save(1007, -1L);
                                    }
                                    TDHelpers.logRemoteConfig("local userId has expired and has been cleared");
                                    userId = "";
                                } else {
                                    userId = (String) ((ConfigStoragePlugin) expiryStore.storage).get(1010);
                                }
                            }
                            // The fetch for this template uses the account id, the distinct id,
                            // the new client user id and the resolved user id.
                            UserIdentity accountInfo = new UserIdentity(fetchAccountId, distinctId, newClientUserId, userId, 6);
                            RemoteConfigClient configCore = change.client;
                            Context coreContext = configCore.context;
                            ConfigManager coreStore = configCore.configManager;
                            JSONObject params = RemoteConfigUtils.buildRequestParams(coreContext, coreStore.appId, coreStore.getConfig(templateCode), accountInfo);
                            change.client.requestConfig(params, true, templateCode, 1);
                        }
                        return;
                    }
                }
                return;
            }
            // Kind 21 merges the JSON in first into the client values held by second.
            case 21:
                saveClientValue();
                return;
            // Kind 22 removes the key in first under the same lock as kind 21, then persists the
            // whole remaining object.
            case 22:
                synchronized (((ConfigStateHolder) this.second).lock) {
                    ((ConfigStateHolder) this.second).ensureJsonLoaded();
                    ((JSONObject) ((ConfigStateHolder) this.second).state).remove((String) this.first);
                    TaskExecutor.getInstance().putString("td_client_value", ((JSONObject) ((ConfigStateHolder) this.second).state).toString());
                }
                return;
            case 23:
                ((TDStrategyResultListener) this.first).onTriggerResult((TDStrategyResult) this.second);
                return;
            case 24:
                dispatchStrategy();
                return;
            default:
                return;
        }
    }
}
