/*
 * Builds one strategy task from its JSON. It reads the identity and validity fields first, then
 * the trigger list. After that come the remote config, the experiment, two frequency rules and the
 * push settings, each built from this task or the same JSON. The validity period uses mode 3, so
 * its range is the whole start-to-end span. An exception at any step is printed and stops the
 * steps after it, which leaves their fields unset.
 */
package cn.thinkingdata.strategy.core.task;

import androidx.annotation.NonNull;

import cn.thinkingdata.remoteconfig.core.ConfigManager;
import cn.thinkingdata.strategy.core.exp.Experiment;
import cn.thinkingdata.strategy.core.frequency.FrequencyRule;
import cn.thinkingdata.strategy.core.period.PeriodConfig;
import cn.thinkingdata.strategy.core.period.RecurringPeriod;
import cn.thinkingdata.strategy.core.trigger.BlackListTrigger;
import cn.thinkingdata.strategy.core.trigger.SimpleTrigger;
import cn.thinkingdata.strategy.core.trigger.Trigger;
import cn.thinkingdata.strategy.core.trigger.entity.RelationProp;

import push.PushSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 策略任务，由 task json 解析
 */
public final class StrategyTask {
    public final String appId;
    public final String clientUid;
    public String taskId;
    public String projectId;
    public double tzOffset;
    public int pushMode;
    /**
     * 任务有效期
     */
    public RecurringPeriod period;
    /**
     * 实验
     */
    public Experiment experiment;
    /**
     * 频控规则
     */
    public FrequencyRule primaryFrequency;
    public FrequencyRule secondaryFrequency;

    public RelationProp triggerEntity;
    public long currentVersion;
    public long eventTimeout;

    public PushSettings pushSettings;
    public String channelId;
    public String channelMsgType;
    public ConfigManager remoteConfig;

    /**
     * Filled by readTriggers in the order of the triggerRule array.
     */
    public final ArrayList<Trigger> triggers = new ArrayList<>();

    public StrategyTask(@NonNull String appId, @NonNull String clientUid, @NonNull JSONObject json) {
        this.appId = appId;
        this.clientUid = clientUid;
        try {
            // Runs before the triggers and the other parts are built. It sets taskId,
            // triggerEntity and tzOffset, and the objects created later receive this task, and for
            // Experiment its tzOffset.
            readBasicFields(json);
            readTriggers(json);
            boolean isTargetUser = json.optBoolean("isTargetUser");
            String data = json.optString("clientQp");
            JSONObject clientParams;
            try {
                // A missing or malformed clientQp string gives an empty parameter object, so a
                // ConfigManager is still created.
                clientParams = new JSONObject(data);
            } catch (JSONException e) {
                clientParams = new JSONObject();
            }
            String pushId = json.optString("pushId");
            remoteConfig = new ConfigManager(this, isTargetUser, clientParams, pushId);
            experiment = new Experiment(json, tzOffset);
            primaryFrequency = new FrequencyRule(this, json, 0);
            secondaryFrequency = new FrequencyRule(this, json, 1);
            pushSettings = new PushSettings(this, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dates are read as "yyyy-MM-dd HH:mm:ss" in the task's offset. The millisecond fields stay 0,
     * so Period parses the strings. Missing keys give defaults: pushMode 1, eventTimeout 5000,
     * tzOffset NaN (org.json's optDouble default).
     */
    public final void readBasicFields(JSONObject json) {
        taskId = json.optString("taskId");
        projectId = json.optString("projectId");
        triggerEntity = new RelationProp(appId, taskId, clientUid);
        tzOffset = json.optDouble("tzOffset");
        currentVersion = json.optLong("currentVersion");
        channelMsgType = json.optString("channelMsgType");
        channelId = json.optString("channelId");
        pushMode = json.optInt("pushMode", 1);
        String strStart = json.optString("startDate");
        String strEnd = json.optString("endDate");
        eventTimeout = json.optLong("eventTimeout", 5000);
        PeriodConfig periodConfig = new PeriodConfig();
        periodConfig.startDate = strStart;
        periodConfig.endDate = strEnd;
        periodConfig.tzOffset = this.tzOffset;
        periodConfig.dateFormat = "yyyy-MM-dd HH:mm:ss";
        period = new RecurringPeriod(periodConfig, 3);
    }

    /**
     * 解析触发规则
     *
     * @param json task json
     */
    public final void readTriggers(JSONObject json) {
        // A missing key yields an empty string, which JSONArray rejects. The exception is
        // swallowed, array stays null, and no triggers are added.
        String strTrigger = json.optString("triggerRule");
        JSONArray array = null;
        try {
            array = new JSONArray(strTrigger);
        } catch (Exception e) {
        }
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject eventJSON = array.optJSONObject(i);
            if (eventJSON == null) {
                continue;
            }
            // Only type 1 (black list) and type 3 (simple) create triggers; other types are
            // skipped. Each trigger gets its index in the original array, counting skipped
            // entries.
            int type = eventJSON.optInt("eventTriggerType");
            int parsingType = eventJSON.optInt("eventTriggerCaliberType");
            Trigger trigger = null;
            switch (type) {
                case 1:
                    trigger = new BlackListTrigger(this, eventJSON, parsingType, i);
                    break;
                case 3:
                    trigger = new SimpleTrigger(this, eventJSON, parsingType, i);
                    break;
            }
            if (trigger != null) {
                triggers.add(trigger);
            }
        }
    }
}
