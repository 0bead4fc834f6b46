/*
 * Runs the setup that TDStrategy.init queues for one app ID. It returns at once if the system
 * config marks strategy as stopped. Otherwise it initializes remote config with the td_strategy
 * template and a mode mapped from the strategy settings, and the first time through it points the
 * shared remote-config prefs at the td_strategy_sp file. For an app ID that has no task manager
 * yet, it creates one, trims the stored tables, resolves the client user ID and rebuilds the
 * manager's tasks from saved records. Unless stopped at the start, it ends by marking the SDK
 * initialized and logging success.
 */
package cn.thinkingdata.strategy;

import storage.db.StrategyDbHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.router.provider.IAnalyticsProvider;
import cn.thinkingdata.core.utils.TDCommonUtil;
import cn.thinkingdata.remoteconfig.TDRemoteConfig;
import cn.thinkingdata.remoteconfig.TDRemoteConfigSettings;
import cn.thinkingdata.remoteconfig.sysconfig.SystemConfigManager;
import cn.thinkingdata.remoteconfig.task.RemoteConfigPrefs;
import cn.thinkingdata.remoteconfig.user.ClientUserManager;
import cn.thinkingdata.strategy.core.task.StrategyTask;
import cn.thinkingdata.strategy.core.task.StrategyTaskManager;
import cn.thinkingdata.strategy.storage.db.TaskRecord;
import cn.thinkingdata.strategy.utils.StrategyUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class StrategyInitTask implements Runnable {

    public final TDStrategySettings settings;
    public final Context context;

    public StrategyInitTask(Context context, TDStrategySettings settings) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final void run() {
        // This check runs before any setup, so a stopped app gets neither remote config nor the
        // initialized mark.
        if (SystemConfigManager.getInstance().isStrategyStop(settings.appId, "1.2.3")) {
            return;
        }

        TDRemoteConfigSettings configSettings = new TDRemoteConfigSettings();
        configSettings.appId = settings.appId;
        configSettings.serverUrl = settings.serverUrl;
        configSettings.templateCode = "td_strategy";
        // Only DEBUG maps to the remote-config DEBUG mode; any other value, including a null mode,
        // becomes NORMAL.
        if (settings.mode == TDStrategy.TDStrategyMode.DEBUG) {
            configSettings.mode = TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG;
        } else {
            configSettings.mode = TDRemoteConfigSettings.TDRemoteConfigMode.NORMAL;
        }

        // Called on every run, before the manager check below, so a repeated init with the same
        // app ID still reaches remote config.
        TDRemoteConfig.init(context, configSettings);

        // Runs only while the SDK is not yet marked initialized; TDStrategy.init sets mContext
        // before it queues this task, so mContext is set here on that path.
        if (!TDStrategy.isInitialized()) {
            RemoteConfigPrefs.getInstance().preferences = TDStrategy.mContext.getSharedPreferences("td_strategy_sp", Context.MODE_PRIVATE);
            // A true property turns logging on, but a false property does not turn it off; the
            // flag is left as it was.
            boolean debugLog = "true".equals(TDCommonUtil.getProp("debug.ta.strategy.log", "false"));
            if (debugLog) {
                TDHelpers.strategyLogOn = true;
            }
        }

        // If a manager already exists for this app ID, it is left as is, so its tasks are not
        // loaded a second time.
        if (!StrategyTaskManager.instances.containsKey(settings.appId)) {
            final StrategyTaskManager manager = StrategyTaskManager.getInstance(settings.appId);
            if (!SystemConfigManager.getInstance().isStrategyStop(manager.appId, "1.2.3")) {
                // Stored in a shared static field and taken from elapsedRealtime, which is
                // monotonic and does not move with wall-clock changes.
                StrategyTaskManager.lastPullTime = SystemClock.elapsedRealtime();
                try {
                    // The trims run before the task query below, so the query sees the trimmed
                    // tables.
                    StrategyDbHelper.getStrategyInstance().trimTasks();
                    StrategyDbHelper.getStrategyInstance().trimEvents();
                    StrategyDbHelper.getStrategyInstance().trimTaskTriggers();

                    ClientUserManager userManager = ClientUserManager.getInstance(TDStrategy.mContext);
                    IAnalyticsProvider provider = StrategyUtils.getAnalyticsProvider();
                    // The login and distinct IDs stay empty strings when no analytics provider is
                    // available.
                    String loginId = "";
                    if (provider != null) {
                        loginId = provider.getLoginId(manager.appId);
                    }
                    IAnalyticsProvider distinctProvider = StrategyUtils.getAnalyticsProvider();
                    String distinctId = "";
                    if (distinctProvider != null) {
                        distinctId = distinctProvider.getDistinctId(manager.appId);
                    }
                    // Waits at most three seconds for the client user ID. A timeout or failure
                    // goes to the outer catch, which skips loading tasks but still reaches the
                    // initialized mark.
                    final String clientUserId = userManager.getClientUserId(manager.appId, loginId, distinctId).get(3, TimeUnit.SECONDS);
                    SharedPreferences preferences = (SharedPreferences) RemoteConfigPrefs.getInstance().preferences;
                    // Reads a boolean stored under appId + clientUserId and defaults to true when
                    // the prefs or the key are missing. Example: app ID "a1" and client user "u9"
                    // read the key "a1u9".
                    manager.initialized = preferences != null ? preferences.getBoolean(manager.appId + clientUserId, true) : true;

                    // 检查数据库中保存的任务
                    HashMap<String, TaskRecord> dbTasks = StrategyDbHelper.getStrategyInstance().queryTasks(manager.appId, clientUserId);
                    for (String taskId : dbTasks.keySet()) {
                        TaskRecord taskRecord = dbTasks.get(taskId);
                        // Records without config are skipped; a malformed config skips only that
                        // record.
                        if (taskRecord != null && !TextUtils.isEmpty(taskRecord.rawData)) {
                            try {
                                // Each task is rebuilt from its stored JSON and filed under the
                                // record's task ID.
                                final StrategyTask task = new StrategyTask(manager.appId, clientUserId, new JSONObject(taskRecord.rawData));
                                manager.tasks.put(taskId, task);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Pending events are flushed only when at least one task was restored.
                    if (manager.tasks.size() > 0) {
                        manager.flushPendingEvents();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Also reached after a caught loading exception, so the initialized mark does not depend
        // on any task being restored.
        TDStrategy.markInitialized();
        TDHelpers.logStrategy("TDStrategy SDK init success with appId = " + settings.appId + " and version = 1.2.3");
    }
}
