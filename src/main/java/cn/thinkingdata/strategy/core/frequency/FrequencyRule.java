/*
 * Counts and records trigger rows for one strategy task so that its firing can be capped. With
 * limitType 0 it reads the task's frequencyLimits object and keeps at most one rule, choosing its
 * period by ruleType. With any other limitType it reads channel touch limits and keeps one rule
 * for each entry. Rules are stored as (period, maxTimes) pairs in the inherited rules list. count
 * returns how many rows fall inside a time window, and saveTrigger inserts a row stamped with the
 * current time, into t_task_trigger for type 0 or t_channel_trigger otherwise; both use a lazily
 * built cachedKey.
 */
package cn.thinkingdata.strategy.core.frequency;

import storage.db.StrategyDbHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import androidx.lifecycle.TDHelpers;
import androidx.recyclerview.widget.TimeCycle;

import cn.thinkingdata.remoteconfig.core.ConfigManager;
import cn.thinkingdata.remoteconfig.user.PushUserKey;
import cn.thinkingdata.strategy.core.period.MonthlyPeriod;
import cn.thinkingdata.strategy.core.period.PeriodConfig;
import cn.thinkingdata.strategy.core.period.RecurringPeriod;
import cn.thinkingdata.strategy.core.period.WeeklyPeriod;
import cn.thinkingdata.strategy.core.task.StrategyTask;
import cn.thinkingdata.strategy.storage.db.TaskRecord;
import cn.thinkingdata.strategy.utils.StrategyUtils;

import rule.RuleBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.StringKeys;

public final class FrequencyRule extends RuleBase {

    // 避免重复创建
    public Object cachedKey;
    /**
     * 0 selects per-task frequency limits and every other value selects channel touch limits;
     * flush also treats 1 as its own case.
     */
    public final int limitType;

    public FrequencyRule(StrategyTask task, JSONObject schema, int limitType) {
        super(0);

        this.limitType = limitType;
        // Starts disabled, and only parseRules can turn it on.
        this.enabled = false;
        this.task = task;
        this.rules = new ArrayList<>();
        this.clientUid = task.clientUid;

        // A missing or malformed frequencyLimits string makes parseRules throw before it sets
        // enabled. The exception is swallowed, leaving the rule disabled with no rules.
        try {
            parseRules(schema);
        } catch (Exception e) {
            //ignored
        }
    }

    @Override
    public final int count(long start, long end) {
        // Stays -1 when the query is skipped or fails, so an unknown count can be told apart from
        // a real zero.
        int count = -1;

        switch (limitType) {
            case 0: {
                // Built once on first count or save and then reused; this class never rebuilds it,
                // so a later clientUid change is not seen. Must match the key built in saveTrigger.
                if (cachedKey == null) {
                    TaskRecord record = new TaskRecord();
                    cachedKey = record;
                    StrategyTask owner = (StrategyTask) task;
                    record.appId = owner.appId;
                    record.clientUid = clientUid;
                    record.taskId = owner.taskId;
                }
                TaskRecord key = (TaskRecord) cachedKey;
                TDHelpers.logStrategy("Frequency Limit UserID: " + key.clientUid + " Start : " + TDHelpers.formatTime(start) + " End : " + TDHelpers.formatTime(end));
                SQLiteOpenHelper helper = StrategyDbHelper.getStrategyInstance();
                // The query runs only when checkFileChanged returns false; otherwise the result
                // stays -1.
                if (!StrategyDbHelper.checkFileChanged()) {
                    Cursor cursor = null;
                    try {
                        cursor = helper.getReadableDatabase()
                                .rawQuery("SELECT COUNT(*) FROM t_task_trigger WHERE app_id=? AND client_uid=?  AND task_id=?  AND trigger_time>=?  AND trigger_time<=?",
                                        new String[]{key.appId, key.clientUid, key.taskId, "" + start, "" + end});
                        // COUNT(*) always returns exactly one row, so column 0 of the first row
                        // holds the count.
                        cursor.moveToFirst();
                        count = cursor.getInt(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                break;
            }
            default: {
                // The key for every type other than 0 is the app ID, the client value resolved
                // from the task's remote config (empty when the task has none) and the task's
                // channel ID.
                if (cachedKey == null) {
                    StrategyTask owner = (StrategyTask) task;
                    ConfigManager configManager = owner.remoteConfig;
                    cachedKey = new PushUserKey(owner.appId,
                            configManager == null ? "" : configManager.resolveClientValue(null), owner.channelId);
                }
                PushUserKey key = (PushUserKey) cachedKey;
                TDHelpers.logStrategy("Touch Limit PushID: " + key.pushId + " Start : " + TDHelpers.formatTime(start) + " End : " + TDHelpers.formatTime(end));
                SQLiteOpenHelper helper = StrategyDbHelper.getStrategyInstance();
                if (!StrategyDbHelper.checkFileChanged()) {
                    Cursor cursor = null;
                    try {
                        cursor = helper.getReadableDatabase()
                                .rawQuery("SELECT COUNT(*) FROM t_channel_trigger WHERE app_id=? AND push_id=?  AND channel_id=?  AND trigger_time>=?  AND trigger_time<=?",
                                        new String[]{key.appId, key.pushId, key.channelId, "" + start, "" + end});
                        cursor.moveToFirst();
                        count = cursor.getInt(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                break;
            }
        }
        return count;
    }

    /**
     * Type 1 always records a trigger. Other types record one only when enabled and at least one
     * rule was parsed. Example: type 0 with enableFrequencyLimits false writes nothing.
     */
    public final void flush() {
        switch (limitType) {
            case 1: {
                saveTrigger();
                break;
            }
            default: {
                if (enabled && rules.size() > 0) {
                    saveTrigger();
                }
            }
        }
    }

    /**
     * Sets enabled, then adds rules to the list. It returns early with no rule when limits are off
     * or the rule list can't be read.
     */
    public final void parseRules(JSONObject schema) throws JSONException {
        JSONArray ruleList = null;
        Object timePeriod = null;
        switch (limitType) {
            case 0: {
                String frequencyLimitsConfig = schema.optString("frequencyLimits");
                // Throws when frequencyLimits is absent, because optString then gives an empty
                // string that JSONObject cannot parse.
                JSONObject frequencyLimits = new JSONObject(frequencyLimitsConfig);
                this.enabled = frequencyLimits.optBoolean("enableFrequencyLimits");
                if (enabled) {
                    ruleList = frequencyLimits.optJSONArray("ruleList");
                }
                break;
            }
            default: {
                this.enabled = schema.optBoolean("enableChannelTouchLimits");
                if (enabled) {
                    String timePeriodsConfig = schema.optString("channelTouchLimitsRuleDef");
                    try {
                        // A bad channelTouchLimitsRuleDef string is logged and leaves ruleList
                        // null, so enabled stays true while no rules are added.
                        ruleList = new JSONArray(timePeriodsConfig);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        if (ruleList == null) return;

        if (limitType == 0) {
            // Only the first ruleList entry is used for per-task limits.
            JSONObject rule = ruleList.optJSONObject(0);
            if (rule == null) return;
            int maxTimes = rule.optInt("maxTimes");
            StrategyTask owner = (StrategyTask) task;
            try {
                String ruleType = rule.optString("ruleType");
                RecurringPeriod period = owner.period;
                // Without a task period no window can be built, so timePeriod stays null and no
                // rule is added.
                if (period != null) {
                    Pair<Long, Long> time = period.getTimeRange();
                    PeriodConfig config = new PeriodConfig();
                    config.startMillis = time.first;
                    config.endMillis = time.second;
                    // The last integer passed to RecurringPeriod depends on ruleType: 3 for TASK,
                    // 2 for TIME_CYCLE, 0 for CLIENT_START. An unknown ruleType matches no case
                    // and adds no rule.
                    switch (ruleType) {
                        case "TASK":
                            timePeriod = new RecurringPeriod(config, 3);
                            break;
                        case "TIME_CYCLE": {
                            TimeCycle timeCycle = new TimeCycle(1);
                            timeCycle.count = rule.optInt("timeCycleNumber");
                            timeCycle.unit = StringKeys.parseTimeUnit(rule.optString("timeCycleUnit"));
                            timePeriod = new RecurringPeriod(config, timeCycle, 2);
                            break;
                        }
                        case "CLIENT_START": {
                            timePeriod = new RecurringPeriod(config, 0);
                            break;
                        }
                        case "TIME_CYCLE_ROLL": {
                            TimeCycle timeCycle = new TimeCycle(1);
                            timeCycle.count = rule.optInt("timeCycleNumber");
                            timeCycle.unit = StringKeys.parseTimeUnit(rule.optString("timeCycleUnit"));

                            // timeCycleDef is optional; without it, startDay and the start time
                            // keep the TimeCycle defaults.
                            JSONObject def = rule.optJSONObject("timeCycleDef");
                            if (def != null) {
                                timeCycle.startDay = def.optInt("startDay");
                                TDHelpers.setStartTime(def.optString("startTime"), timeCycle);
                            }
                            // Unit 1 gives a RecurringPeriod, 2 a WeeklyPeriod and 3 a
                            // MonthlyPeriod. Any other unit leaves timePeriod null, so no rule is
                            // added.
                            if (timeCycle.unit == 1) {
                                timePeriod = new RecurringPeriod(config, timeCycle);
                            } else if (timeCycle.unit == 2) {
                                timePeriod = new WeeklyPeriod(config, timeCycle);
                            } else if (timeCycle.unit == 3) {
                                timePeriod = new MonthlyPeriod(config, timeCycle);
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a TASK rule with maxTimes 3 adds one pair (period, 3). A missing maxTimes
            // reads as 0 and adds nothing.
            if (timePeriod != null && maxTimes > 0) {
                rules.add(new Pair<Object, Integer>(timePeriod, maxTimes));
            }
        } else {
            // Unlike the type 0 path, this one does not check for a null task period. The
            // exception reaches the constructor's catch, leaving enabled true and no rules added.
            Pair<Long, Long> time = ((StrategyTask) task).period.getTimeRange();
            PeriodConfig config = new PeriodConfig();
            config.startMillis = time.first;
            config.endMillis = time.second;
            for (int ix = 0; ix < ruleList.length(); ix++) {
                JSONObject rule = ruleList.optJSONObject(ix);
                // Entries that are not objects are skipped. maxTimes is stored as read here, with
                // no check that it is above 0.
                if (rule == null) continue;
                int maxTimes = rule.optInt("maxTimes");
                TimeCycle timeCycle = new TimeCycle(1);
                timeCycle.count = rule.optInt("timeCycleNumber");
                timeCycle.unit = StringKeys.parseTimeUnit(rule.optString("timeCycleUnit"));
                // Every channel rule is built from the same PeriodConfig taken from the task's
                // time range and uses 4 as the last argument.
                rules.add(new Pair<Object, Integer>(new RecurringPeriod(config, timeCycle, 4), maxTimes));
            }
        }
    }

    /**
     * Writes one row stamped with StrategyUtils.currentTime. It builds cachedKey the same way
     * count does, so both work on the same rows.
     */
    public final void saveTrigger() {
        SQLiteOpenHelper helper = StrategyDbHelper.getStrategyInstance();
        switch (limitType) {
            case 0: {
                if (cachedKey == null) {
                    TaskRecord record = new TaskRecord();
                    cachedKey = record;
                    StrategyTask owner = (StrategyTask) task;
                    record.appId = owner.appId;
                    record.clientUid = clientUid;
                    record.taskId = owner.taskId;
                }
                TaskRecord key = (TaskRecord) cachedKey;
                try {
                    ContentValues values = new ContentValues();
                    values.put("app_id", key.appId);
                    values.put("client_uid", key.clientUid);
                    values.put("task_id", key.taskId);
                    values.put("trigger_time", Long.valueOf(StrategyUtils.currentTime()));
                    // The modify time is recorded only when insert returns a row ID above 0.
                    // Android's insert returns -1 on failure, which skips it, and thrown errors
                    // are only logged.
                    if (helper.getWritableDatabase().insert("t_task_trigger", null, values) > 0L) {
                        StrategyDbHelper.recordModifyTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                if (cachedKey == null) {
                    StrategyTask owner = (StrategyTask) task;
                    ConfigManager configManager = owner.remoteConfig;
                    cachedKey = new PushUserKey(owner.appId,
                            configManager == null ? "" : configManager.resolveClientValue(null), owner.channelId);
                }
                PushUserKey key = (PushUserKey) cachedKey;
                try {
                    ContentValues values = new ContentValues();
                    values.put("app_id", key.appId);
                    values.put("push_id", key.pushId);
                    values.put("channel_id", key.channelId);
                    values.put("trigger_time", Long.valueOf(StrategyUtils.currentTime()));
                    if (helper.getWritableDatabase().insert("t_channel_trigger", null, values) > 0L) {
                        StrategyDbHelper.recordModifyTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
