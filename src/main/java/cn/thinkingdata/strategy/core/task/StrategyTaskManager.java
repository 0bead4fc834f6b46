/*
 * Turns remote strategy configuration and tracked analytics events into push results, with one
 * manager per app id. onStrategyConfigLoaded reads the task array, syncs it into the SQLite tables
 * "t_task", "t_task_trigger" and the event store, and rebuilds the in-memory task map. It then
 * replays queued events and evaluates push-mode-3 tasks at once. handleEvent sends each tracked
 * event to processTask for every task, or queues it until the flush. processTask runs a fixed
 * chain of gates and, if all pass, builds a TDStrategyResult, posts it to each registered listener
 * and reports a task record.
 */
package cn.thinkingdata.strategy.core.task;

import app.bridge.DispatchHolder;
import push.PushSettings;
import storage.db.StrategyDbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import app.dispatch2.DispatchTask;
import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.preset.TDPresetModel;
import cn.thinkingdata.core.router.provider.IAnalyticsProvider;
import cn.thinkingdata.core.utils.TimeUtil;
import cn.thinkingdata.core.utils.ZipUtils;
import cn.thinkingdata.remoteconfig.TDRemoteConfig;
import cn.thinkingdata.remoteconfig.core.ConfigManager;
import cn.thinkingdata.remoteconfig.sysconfig.SystemConfigManager;
import cn.thinkingdata.remoteconfig.task.RemoteConfigPrefs;
import cn.thinkingdata.strategy.TDStrategy;
import cn.thinkingdata.strategy.core.exp.Experiment;
import cn.thinkingdata.strategy.core.frequency.FrequencyRule;
import cn.thinkingdata.strategy.core.period.RecurringPeriod;
import cn.thinkingdata.strategy.core.result.ReviewHelper;
import cn.thinkingdata.strategy.core.result.TDStrategyResult;
import cn.thinkingdata.strategy.core.result.TDStrategyResultListener;
import cn.thinkingdata.strategy.core.trigger.Trigger;
import cn.thinkingdata.strategy.core.trigger.entity.RelationProp;
import cn.thinkingdata.strategy.rules.api.FactEntry;
import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.support.composite.CompositeRule;
import cn.thinkingdata.strategy.storage.db.TaskRecord;
import cn.thinkingdata.strategy.utils.StrategyUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-app task state that the config callbacks and handleEvent share; none of its methods
 * take a lock on the instance.
 */
public final class StrategyTaskManager {
    public static long lastSyncTime;
    /**
     * Maps app id to its manager; getInstance fills it and nothing in this class removes entries.
     */
    public static final HashMap instances = new HashMap<>();
    public static long lastPullTime = 0L;
    /**
     * Set by onStrategyConfigLoaded and reset by onStrategyConfigCleared; handleEvent drops every
     * event while it is false.
     */
    public boolean initialized = false;
    /**
     * Once true, handleEvent processes events directly instead of queuing them;
     * onStrategyConfigCleared does not reset it.
     */
    public boolean eventQueueFlushed = false;
    public final String appId;
    /**
     * Task ids of push-mode-3 tasks that have already produced a result; processTask skips them,
     * and this class never clears the list.
     */
    public final ArrayList finishedTaskIds;
    /**
     * Pairs of (elapsedRealtime when queued, event JSON), capped at 20 entries by handleEvent.
     */
    public final ArrayList pendingEvents;
    /**
     * Task id to StrategyTask, rebuilt by onStrategyConfigLoaded and emptied by
     * onStrategyConfigCleared.
     */
    public final HashMap tasks;

    public StrategyTaskManager(String str) {
        this.appId = str;
        this.finishedTaskIds = new ArrayList<>();
        this.pendingEvents = new ArrayList<>();
        // Assigns a static field, so each newly constructed manager replaces the holder set by the
        // one before it.
        StrategyDbHelper.strategyTaskHolder = new DispatchHolder(this, 16);
        this.tasks = new HashMap<>();
    }

    /**
     * Double-checked lookup: the first read takes no lock, and the second read under the class
     * lock keeps two callers racing on the same app id from each creating a manager.
     */
    public static StrategyTaskManager getInstance(String appId) {
        HashMap map = instances;
        StrategyTaskManager strategyTaskManager = (StrategyTaskManager) map.get(appId);
        if (strategyTaskManager == null) {
            synchronized (StrategyTaskManager.class) {
                strategyTaskManager = (StrategyTaskManager) map.get(appId);
                if (strategyTaskManager == null) {
                    strategyTaskManager = new StrategyTaskManager(appId);
                    map.put(appId, strategyTaskManager);
                }
            }
            return strategyTaskManager;
        }
        return strategyTaskManager;
    }

    public final void flushPendingEvents() {
        // The flag is set before the replay, so each handleEvent call below processes the event
        // instead of adding it back to this same list.
        this.eventQueueFlushed = true;
        ArrayList arrayList = this.pendingEvents;
        if (arrayList.size() > 0) {
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object o = arrayList.get(i);
                i++;
                Pair pair = (Pair) o;
                // The queue time is passed as the event time, so processTask drops events that
                // waited longer than the task's timeout. Example: queued at 10,000 ms and flushed
                // at 40,000 ms with eventTimeout 20,000 gives 30,000 > 20,000, so the event is
                // skipped.
                handleEvent((JSONObject) pair.second, (Long) pair.first);
            }
            arrayList.clear();
        }
    }

    public final void processTask(StrategyTask task, String eventName, FactSet factSet, long eventTime) {
        // A mode-3 task that has pushed once never runs again on this manager.
        if (this.finishedTaskIds.contains(task.taskId)) {
            return;
        }
        RelationProp relationProp = task.triggerEntity;
        TDStrategyResult result = null;
        // Clears the record fields from any earlier evaluation. columnName holds the outcome code
        // that reportTaskRecord sends, and it stays -1 until a gate sets one.
        relationProp.stringValues = null;
        relationProp.boolValues = null;
        relationProp.valueCache = null;
        relationProp.valueIndex = null;
        relationProp.columnName = -1;
        relationProp.columnType = task.pushMode;
        // The first entry of StrategyUtils.testEvents skips event matching. Any other event must
        // be named by at least one trigger, or the method returns without a report.
        if (!StrategyUtils.testEvents[0].equals(eventName)) {
            boolean containsEvent = false;
            ArrayList triggers = task.triggers;
            int size = triggers.size();
            for (int i = 0; i < size; i++) {
                if (((Trigger) triggers.get(i)).containsEvent(eventName)) {
                    containsEvent = true;
                    break;
                }
            }
            if (containsEvent) {
                TDHelpers.logStrategy("Task (" + task.taskId + ") contains target event");
            }
            if (!containsEvent) {
                return;
            }
        }
        // An event time of 0 turns the age check off. Otherwise the elapsed time since the event
        // was queued is compared with the task's eventTimeout.
        if (eventTime != 0L && SystemClock.elapsedRealtime() - eventTime > task.eventTimeout) {
            return;
        }
        // Every push mode except 3 needs a validity period that is present and active.
        if (task.pushMode != 3) {
            RecurringPeriod period = task.period;
            if (period == null || !period.isActive()) {
                TDHelpers.logStrategy("Task (" + task.taskId + ") is not in the validity period");
                return;
            }
        }
        // Push mode 3 fires without trigger conditions
        boolean triggered = task.pushMode == 3;
        if (!triggered) {
            ArrayList triggers = task.triggers;
            int size = triggers.size();
            for (int i = 0; i < size; i++) {
                if (((Trigger) triggers.get(i)).check(factSet)) {
                    triggered = true;
                    break;
                }
            }
        }
        if (!triggered) {
            return;
        }
        // Trigger time, later formatted into "ops_trigger_time" of the receipt.
        task.triggerEntity.valueCache = new Date(StrategyUtils.currentTime());
        ConfigManager configManager = task.remoteConfig;
        // With no remote config the task stops here and nothing is reported.
        if (configManager == null) {
            return;
        }
        boolean passed;
        if (!configManager.enabled) {
            // Outcome codes on this path are written on the triggerEntity of the task held as the
            // config's context, not through the task parameter.
            RelationProp relationProp2 = ((StrategyTask) configManager.context).triggerEntity;
            relationProp2.columnName = 101;
            StrategyUtils.reportTaskRecord(relationProp2);
            passed = false;
        } else {
            // Overlays client parameter values on the event facts. For a key without "#", the
            // event's fact is removed first, so a null client value leaves that key with no fact
            // at all. A "#" key keeps its event fact unless the client value is non-null. The
            // factSet is shared across all tasks for one event, so these changes are seen by tasks
            // evaluated afterwards.
            ArrayList configEntries = (ArrayList) configManager.configEntries;
            int size = configEntries.size();
            for (int i = 0; i < size; i++) {
                String key = (String) configEntries.get(i);
                Object clientParamValueForKey = TDRemoteConfig.getClientParamValueForKey(key);
                if (!key.startsWith("#")) {
                    FactEntry fact = factSet.findFact(key);
                    if (fact != null) {
                        factSet.facts.remove(fact);
                    }
                }
                if (clientParamValueForKey != null) {
                    factSet.putFact(key, clientParamValueForKey);
                }
            }
            boolean inAudience = true;
            // An audience rule is optional. With no rule the task counts as in the audience, and a
            // rule that evaluates false reports code 102.
            if ((CompositeRule) configManager.ruleFilter != null) {
                TDHelpers.logStrategy("TargetAudience------start trigger rules------");
                boolean evaluate = ((CompositeRule) configManager.ruleFilter).evaluate(factSet);
                TDHelpers.logStrategy("TargetAudience------end trigger rules------result is " + evaluate);
                if (!evaluate) {
                    RelationProp relationProp3 = ((StrategyTask) configManager.context).triggerEntity;
                    relationProp3.columnName = 102;
                    StrategyUtils.reportTaskRecord(relationProp3);
                    inAudience = false;
                }
            }
            if (!inAudience) {
                passed = false;
            } else {
                // resolvedValue is resolved against the facts, and an empty result reports code
                // 13. The push id on the record and result is then resolved again with null facts.
                configManager.resolvedValue = configManager.resolveClientValue(factSet);
                TDHelpers.logStrategy("Push ID :" + configManager.resolvedValue);
                if (!TextUtils.isEmpty(configManager.resolvedValue)) {
                    passed = true;
                } else {
                    RelationProp relationProp4 = ((StrategyTask) configManager.context).triggerEntity;
                    relationProp4.columnName = 13;
                    StrategyUtils.reportTaskRecord(relationProp4);
                    passed = false;
                }
            }
        }
        if (!passed) {
            return;
        }
        RelationProp relationProp5 = task.triggerEntity;
        ConfigManager remoteConfig = task.remoteConfig;
        relationProp5.stringValues = remoteConfig == null ? "" : remoteConfig.resolveClientValue(null);

        Experiment experiment = task.experiment;
        // The experiment gates below apply only while the experiment is active and not closed. Its
        // group id is copied into the record either way.
        if (experiment != null) {
            RelationProp relationProp6 = task.triggerEntity;
            String groupId = experiment.groupId;
            relationProp6.boolValues = groupId;
            if (experiment.active && !experiment.closed) {
                // An empty group id stops the task with code 12 unless the experiment allows no
                // group.
                if (TextUtils.isEmpty(groupId) && !experiment.allowNoGroup) {
                    relationProp6.columnName = 12;
                    StrategyUtils.reportTaskRecord(relationProp6);
                    return;
                }
                long now = StrategyUtils.currentTime();
                int type = experiment.type;
                // Type 1 returns silently outside [startTime, endTime]. Type 2 returns silently
                // before startTime and reports code 10 after endTime. Any other type returns
                // silently. Example: startTime 1000, endTime 2000, now 2500: type 1 returns with
                // no report, type 2 reports 10.
                if (type == 1) {
                    if (now < experiment.startTime || now > experiment.endTime) {
                        return;
                    }
                } else {
                    if (type != 2) {
                        return;
                    }
                    if (now < experiment.startTime) {
                        TDHelpers.logStrategy("Exp type: " + experiment.type + " is less than start time");
                        return;
                    }
                    if (now > experiment.endTime) {
                        relationProp6.columnName = 10;
                        StrategyUtils.reportTaskRecord(relationProp6);
                        return;
                    }
                }
            }
        }

        // The remaining gates run in this order: primary frequency limit (code 2), experiment
        // sampled out (8), secondary frequency limit (3), experiment push disabled (9). The first
        // one that applies reports its code and ends the evaluation, so the order decides which
        // code is reported when several apply.
        FrequencyRule primaryFrequency = task.primaryFrequency;
        if (primaryFrequency != null && primaryFrequency.isLimitReached()) {
            RelationProp relationProp8 = task.triggerEntity;
            relationProp8.columnName = 2;
            StrategyUtils.reportTaskRecord(relationProp8);
        } else {
            Experiment experiment1 = task.experiment;
            if (experiment1 != null && experiment1.active && !experiment1.closed && experiment1.sampledOut) {
                RelationProp relationProp9 = task.triggerEntity;
                relationProp9.columnName = 8;
                StrategyUtils.reportTaskRecord(relationProp9);
                TDHelpers.logStrategy("Task (" + task.taskId + ") is sampling and elimination");
            } else {
                FrequencyRule secondaryFrequency = task.secondaryFrequency;
                if (secondaryFrequency != null && secondaryFrequency.isLimitReached()) {
                    RelationProp relationProp10 = task.triggerEntity;
                    relationProp10.columnName = 3;
                    StrategyUtils.reportTaskRecord(relationProp10);
                } else {
                    Experiment experiment2 = task.experiment;
                    if (experiment2 != null && experiment2.active && !experiment2.closed && !experiment2.pushEnabled) {
                        RelationProp relationProp11 = task.triggerEntity;
                        relationProp11.columnName = 9;
                        StrategyUtils.reportTaskRecord(relationProp11);
                        TDHelpers.logStrategy("Task (" + task.taskId + ") is skip push");
                    } else {
                        PushSettings pushSettings = task.pushSettings;
                        // Without push settings, result stays null, and the block below that
                        // dispatches and reports is skipped.
                        if (pushSettings != null) {
                            StrategyTask owner = (StrategyTask) pushSettings.task;
                            result = new TDStrategyResult(owner.appId, owner.taskId, owner.channelMsgType);
                            JSONObject content = new JSONObject();
                            JSONObject template = (JSONObject) pushSettings.content;
                            if (template != null) {
                                try {
                                    // Any exception abandons this push without dispatching it. A
                                    // non-object array element makes getJSONObject throw.
                                    Iterator<String> iterator = template.keys();
                                    // Fills the content template key by key. Strings go through
                                    // fillTemplate and then resolveExpressions. Objects go through
                                    // fillJson. Arrays are filled element by element, and null
                                    // element results are dropped. Any other value is copied
                                    // unchanged. A null string or object result leaves its key out
                                    // of the content.
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        Object value = ((JSONObject) pushSettings.content).opt(key);
                                        if (value instanceof String) {
                                            String filled = PushSettings.resolveExpressions(
                                                    PushSettings.fillTemplate((String) value, factSet), factSet);
                                            if (filled != null) {
                                                content.put(key, filled);
                                            }
                                            continue;
                                        }
                                        if (value instanceof JSONObject) {
                                            JSONObject filled = PushSettings.fillJson((JSONObject) value, factSet);
                                            if (filled != null) {
                                                content.put(key, filled);
                                            }
                                            continue;
                                        }
                                        if (value instanceof JSONArray) {
                                            JSONArray filledArray = new JSONArray();
                                            JSONArray valueArray = (JSONArray) value;
                                            for (int i = 0; i < valueArray.length(); i++) {
                                                JSONObject filled = PushSettings.fillJson(valueArray.getJSONObject(i),
                                                        factSet);
                                                if (filled != null) {
                                                    filledArray.put(filled);
                                                }
                                            }
                                            content.put(key, filledArray);
                                            continue;
                                        }
                                        content.put(key, value);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            result.content = content;
                            ConfigManager configManager3 = ((StrategyTask) pushSettings.task).remoteConfig;
                            result.pushId = configManager3 == null ? "" : configManager3.resolveClientValue(null);
                            JSONObject userParams = new JSONObject();
                            // For each param object, a non-null "value" whose text is not "null"
                            // in any letter case is used as it is. Otherwise "defaultValue" is
                            // used, unless columnName yields a value.
                            if ((JSONArray) pushSettings.paramConfigs != null) {
                                try {
                                    for (int i = 0; i < ((JSONArray) pushSettings.paramConfigs).length(); i++) {
                                        JSONObject param = ((JSONArray) pushSettings.paramConfigs).optJSONObject(i);
                                        if (param != null) {
                                            String key = param.optString("key");
                                            Object value = param.opt("value");
                                            if (value != null && !value.toString().equalsIgnoreCase("null")) {
                                                userParams.put(key, value);
                                            } else {
                                                Object paramValue = param.optString("defaultValue");
                                                String columnName = param.optString("columnName");
                                                if (columnName != null) {
                                                    // columnName has the form "<prefix>:<property>"
                                                    String[] parts = columnName.split(":");
                                                    Object resolved;
                                                    if (parts != null && parts.length >= 2) {
                                                        String property = parts[1];
                                                        if (property.startsWith("#")) {
                                                            resolved = factSet.getFact(property);
                                                        } else {
                                                            resolved = null;
                                                        }
                                                        if (resolved == null || resolved.toString().length() == 0) {
                                                            resolved = TDRemoteConfig.getClientParamValueForKey(property);
                                                        }
                                                    } else {
                                                        resolved = null;
                                                    }
                                                    if (resolved != null) {
                                                        paramValue = resolved;
                                                    }
                                                }
                                                userParams.put(key, paramValue);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            result.userParams = userParams;
                            JSONObject opsProperties = new JSONObject();
                            JSONObject receiptProperties = new JSONObject();
                            try {
                                receiptProperties.put("ops_project_id", ((StrategyTask) pushSettings.task).projectId);
                                receiptProperties.put("ops_task_id", ((StrategyTask) pushSettings.task).taskId);
                                receiptProperties.put("ops_exp_group_id",
                                        (String) ((StrategyTask) pushSettings.task).triggerEntity.boolValues);
                                StrategyTask pushTask = (StrategyTask) pushSettings.task;
                                Date triggerTime = (Date) pushTask.triggerEntity.valueCache;
                                String taskAppId = pushTask.appId;
                                IAnalyticsProvider provider = StrategyUtils.getAnalyticsProvider();
                                TimeZone timeZone;
                                Object zoneOffset;
                                // The trigger time is formatted in the zone from the analytics
                                // "#zone_offset" when the provider has one, and in the device
                                // default zone otherwise.
                                if (provider != null && (zoneOffset = provider.getAnalyticsProperties(taskAppId)
                                        .get("#zone_offset")) != null) {
                                    timeZone = TimeUtil.getTimeZone((Double) zoneOffset);
                                } else {
                                    timeZone = TimeZone.getDefault();
                                }
                                receiptProperties.put("ops_trigger_time",
                                        TimeUtil.formatDate(triggerTime, "yyyy-MM-dd HH:mm:ss.SSS", timeZone));
                                // A fresh random id for each push, so each execution can be told
                                // apart in receipts.
                                receiptProperties.put("ops_task_exec_detail_id", UUID.randomUUID().toString());
                                opsProperties.put("#ops_receipt_properties", receiptProperties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            result.opsProperties = opsProperties;
                        }
                        if (result != null) {
                            TDHelpers.logStrategy("Task (" + task.taskId + ") will be pushed soon");
                            ReviewHelper reviewHelper = ReviewHelper.getInstance();
                            // Walks the listener list under the helper's lock and posts one task
                            // per non-null listener to the helper's handler, so listeners receive
                            // the result on that handler's thread rather than this one.
                            synchronized (reviewHelper) {
                                ArrayList listeners = (ArrayList) reviewHelper.holder;
                                int size = listeners.size();
                                int i = 0;
                                while (i < size) {
                                    Object o = listeners.get(i);
                                    i++;
                                    TDStrategyResultListener listener = (TDStrategyResultListener) o;
                                    if (listener == null) {
                                        continue;
                                    }
                                    // Delivers the result to the listener on the helper's handler
                                    ((Handler) reviewHelper.owner).post(new DispatchTask(23, listener, result));
                                }
                            }
                            // Marks mode-3 tasks done, which makes the check at the top of the
                            // method stop any second push.
                            if (task.pushMode == 3) {
                                this.finishedTaskIds.add(task.taskId);
                            }
                            task.triggerEntity.valueIndex = new Date(StrategyUtils.currentTime());
                            // The frequency rules are updated only after a result is dispatched;
                            // the limit checks above read these same rules on later evaluations.
                            FrequencyRule frequencyRule2 = task.primaryFrequency;
                            if (frequencyRule2 != null) {
                                frequencyRule2.flush();
                            }
                            FrequencyRule frequencyRule3 = task.secondaryFrequency;
                            if (frequencyRule3 != null) {
                                frequencyRule3.saveTrigger();
                            }
                            // Reports code 5 when no listeners are registered and 6 otherwise. The
                            // list is read here without the helper's lock.
                            if (((ArrayList) ReviewHelper.getInstance().holder).isEmpty()) {
                                task.triggerEntity.columnName = 5;
                            } else {
                                task.triggerEntity.columnName = 6;
                            }
                            StrategyUtils.reportTaskRecord(task.triggerEntity);
                        }
                    }
                }
            }
        }
    }

    public final void onStrategyConfigLoaded(String str, String clientUid) {
        SystemConfigManager instance = SystemConfigManager.getInstance();
        String str3 = this.appId;
        // Runs only for the "td_strategy" config and only while isStrategyStop returns false for
        // this app id.
        if (!instance.isStrategyStop(str3, "1.2.3") && TextUtils.equals(str, "td_strategy")) {
            this.initialized = true;
            RemoteConfigPrefs remoteConfigPrefs = RemoteConfigPrefs.getInstance();
            // The preference key is app id plus client uid, set true here and false by
            // onStrategyConfigCleared.
            String prefsKey = str3 + clientUid;
            SharedPreferences sharedPreferences = (SharedPreferences) remoteConfigPrefs.preferences;
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean(prefsKey, true).apply();
            }
            JSONArray array = TDRemoteConfig.getData(str3, str).get("td_strategy_info").arrayValue();
            // A missing task array is treated as empty, so every stored task is then deleted below
            // and the task map is emptied.
            JSONArray taskArray = array == null ? new JSONArray() : array;
            // Stored tasks for this app and client, keyed by task id, used to pick insert or
            // update and to find deleted tasks.
            HashMap storedTasks = StrategyDbHelper.getStrategyInstance().queryTasks(str3, clientUid);
            ArrayList activeTaskIds = new ArrayList<>();
            ArrayList stoppedTaskIds = new ArrayList<>();
            ArrayList channelTaskIds = new ArrayList<>();
            HashMap taskMap = this.tasks;
            for (int i = 0; i < taskArray.length(); i++) {
                JSONObject object = taskArray.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                String taskId = object.optString("taskId");
                long currentVersion = object.optLong("currentVersion");
                int status = object.optInt("status");
                TaskRecord taskRecord = new TaskRecord();
                taskRecord.appId = str3;
                taskRecord.clientUid = clientUid;
                taskRecord.taskId = taskId;
                taskRecord.version = currentVersion;
                // A status other than 1 marks the task stopped. Its stored row is updated with
                // empty raw data rather than deleted, and since its id is not added to
                // activeTaskIds, the in-memory task is removed below.
                if (status != 1) {
                    stoppedTaskIds.add(taskId);
                    taskRecord.rawData = "";
                    StrategyDbHelper.getStrategyInstance().updateTask(taskRecord);
                    continue;
                }
                taskRecord.rawData = object.toString();
                TaskRecord storedRecord = (TaskRecord) storedTasks.get(taskId);
                // A task not yet stored is inserted with gzipped raw data. The modify time is
                // recorded only on a successful insert, and a failure is printed without stopping
                // the loop.
                if (storedRecord == null) {
                    SQLiteOpenHelper helper = StrategyDbHelper.getStrategyInstance();
                    try {
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("app_id", taskRecord.appId);
                        values.put("client_uid", taskRecord.clientUid);
                        values.put("task_id", taskRecord.taskId);
                        values.put("raw_data", ZipUtils.gzip(taskRecord.rawData));
                        values.put("task_version", Long.valueOf(taskRecord.version));
                        if (writableDatabase.insert("t_task", null, values) > 0L) {
                            StrategyDbHelper.recordModifyTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentVersion >= storedRecord.version) {
                    StrategyDbHelper.getStrategyInstance().updateTask(taskRecord);
                    if (currentVersion > storedRecord.version) {
                        StrategyDbHelper.getStrategyInstance().deleteEvents(str3, clientUid, taskId);
                    }
                }
                activeTaskIds.add(taskId);
                StrategyTask task = (StrategyTask) taskMap.get(taskId);
                // The in-memory task is rebuilt from JSON when absent or when the version is equal
                // or newer, so reloading the same version also replaces the object.
                if (task == null || currentVersion >= task.currentVersion) {
                    task = new StrategyTask(str3, clientUid, object);
                    taskMap.put(taskId, task);
                }
                int pushMode = task.pushMode;
                // Push modes 2 and 3 are collected for the debug report, and mode 3 also for the
                // immediate evaluation at the end.
                if (pushMode == 2 || pushMode == 3) {
                    channelTaskIds.add(taskId);
                }
            }
            // Drop stored tasks that are no longer delivered by the config
            for (String taskId : (Set<String>) storedTasks.keySet()) {
                if (!activeTaskIds.contains(taskId) && !stoppedTaskIds.contains(taskId)) {
                    SQLiteOpenHelper helper = StrategyDbHelper.getStrategyInstance();
                    try {
                        if (helper.getWritableDatabase()
                                .delete("t_task", "app_id=? AND client_uid=? AND task_id=?",
                                        new String[]{str3, clientUid, taskId}) > 0L) {
                            StrategyDbHelper.recordModifyTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StrategyDbHelper.getStrategyInstance().deleteEvents(str3, clientUid, taskId);
                    SQLiteOpenHelper helper1 = StrategyDbHelper.getStrategyInstance();
                    try {
                        if (helper1.getWritableDatabase()
                                .delete("t_task_trigger", "app_id=? AND client_uid=? AND task_id=?",
                                        new String[]{str3, clientUid, taskId}) > 0L) {
                            StrategyDbHelper.recordModifyTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Prunes the in-memory map to active ids, so stopped and vanished tasks stop receiving
            // events.
            Iterator iterator = taskMap.entrySet().iterator();
            while (iterator.hasNext()) {
                if (!activeTaskIds.contains((String) ((Map.Entry) iterator.next()).getKey())) {
                    iterator.remove();
                }
            }
            // Runs after the map is rebuilt, so queued events are matched against the new tasks.
            flushPendingEvents();
            if (!channelTaskIds.isEmpty()) {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject pullResult = new JSONObject();
                    pullResult.put("business_type", "1");
                    pullResult.put("is_pull_success", true);
                    JSONArray taskIdArray = new JSONArray();
                    int size = channelTaskIds.size();
                    for (int i = 0; i < size; i++) {
                        String taskId = (String) channelTaskIds.get(i);
                        // reportedTaskIds is static, so each task id goes into the debug event at
                        // most once per process. If every id was already reported, no event is
                        // sent.
                        ArrayList reportedTaskIds = StrategyUtils.reportedTaskIds;
                        if (reportedTaskIds.contains(taskId)) {
                            continue;
                        }
                        reportedTaskIds.add(taskId);
                        taskIdArray.put(taskId);
                    }
                    if (taskIdArray.length() > 0) {
                        pullResult.put("ops_task_id_list", taskIdArray);
                        object.put("#rcc_pull_result", pullResult);
                        StrategyUtils.trackDebugEvent("te_ops_client_debug_test", 2, str3, object);
                    }
                } catch (Exception e) {
                }
            }
            // Tasks with push mode 3 are evaluated right away with the current properties
            int size = channelTaskIds.size();
            for (int i = 0; i < size; i++) {
                StrategyTask task = (StrategyTask) taskMap.get((String) channelTaskIds.get(i));
                if (task == null || task.pushMode != 3) {
                    continue;
                }
                // Facts are put in this order: preset device properties, then analytics
                // properties, then "#account_id" when logged in, then "#distinct_id".
                FactSet factSet = new FactSet();
                Context mContext = TDStrategy.mContext;
                if (mContext != null) {
                    Map<String, Object> presetProperties = TDPresetModel.getInstance(mContext).getPresetProperties();
                    for (String key : presetProperties.keySet()) {
                        factSet.putFact(key, presetProperties.get(key));
                    }
                }
                IAnalyticsProvider provider = StrategyUtils.getAnalyticsProvider();
                if (provider != null) {
                    Map<String, Object> analyticsProperties = provider.getAnalyticsProperties(str3);
                    for (String key : analyticsProperties.keySet()) {
                        factSet.putFact(key, analyticsProperties.get(key));
                    }
                    String loginId = provider.getLoginId(str3);
                    if (!TextUtils.isEmpty(loginId)) {
                        factSet.putFact("#account_id", loginId);
                    }
                    factSet.putFact("#distinct_id", provider.getDistinctId(str3));
                }
                // An event time of 0 skips the age check in processTask.
                processTask(task, "ta_channel_test_event", factSet, 0L);
            }
        }
    }

    public final void handleEvent(JSONObject jSONObject, long j) {
        if (SystemConfigManager.getInstance().isStrategyStop(this.appId, "1.2.3")) {
            return;
        }
        // Events are dropped, not queued, until onStrategyConfigLoaded has set initialized.
        if (jSONObject == null || !this.initialized) {
            return;
        }
        String strOptString = jSONObject.optString("#type");
        String strOptString2 = jSONObject.optString("#first_check_id");
        // Only "track" events without a "#first_check_id" are evaluated.
        if (TextUtils.equals(strOptString, "track") && TextUtils.isEmpty(strOptString2)) {
            if (this.eventQueueFlushed) {
                String strOptString3 = jSONObject.optString("#event_name");
                String[] ignoredEvents = StrategyUtils.ignoredEvents;
                // Only the first three entries of StrategyUtils.ignoredEvents are checked.
                for (int i = 0; i < 3; i++) {
                    if (ignoredEvents[i].equals(strOptString3)) {
                        return;
                    }
                }
                // One factSet is built per event and passed to every task in turn, so config
                // values overlaid by one task's evaluation are seen by the tasks after it.
                FactSet factSetD = TDHelpers.factsOf(jSONObject);
                TDHelpers.logStrategy("Event received:" + strOptString3);
                HashMap taskMap = this.tasks;
                for (String taskId : (Set<String>) taskMap.keySet()) {
                    StrategyTask task = (StrategyTask) taskMap.get(taskId);
                    if (task == null) {
                        continue;
                    }
                    processTask(task, strOptString3, factSetD, j);
                }
                return;
            }
            // Events arriving before the tasks are loaded are kept until flushPendingEvents
            if (this.pendingEvents.size() < 20) {
                this.pendingEvents.add(new Pair(Long.valueOf(SystemClock.elapsedRealtime()), jSONObject));
            }
        }
    }

    public final void onStrategyConfigCleared(String str, String str2) {
        SystemConfigManager instance = SystemConfigManager.getInstance();
        String str3 = this.appId;
        // Ignores other config names, and does nothing while isStrategyStop returns true.
        if (instance.isStrategyStop(str3, "1.2.3") || !TextUtils.equals(str, "td_strategy")) {
            return;
        }
        // Removes only the in-memory tasks; stored task rows, finishedTaskIds and
        // eventQueueFlushed are left as they are.
        this.tasks.clear();
        this.initialized = false;
        RemoteConfigPrefs remoteConfigPrefs = RemoteConfigPrefs.getInstance();
        String prefsKey = str3 + str2;
        SharedPreferences sharedPreferences = (SharedPreferences) remoteConfigPrefs.preferences;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(prefsKey, false).apply();
        }
    }
}
