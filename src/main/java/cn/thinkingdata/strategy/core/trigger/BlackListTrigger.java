/*
 * Extends the base trigger with a blacklist: events listed under "blackList" are matched against
 * their own rule group, and each match is stored as an EventRecord instead of firing the trigger.
 * The base constructor calls loadEvents, which here also reads an optional window gap and relation
 * properties. getPeriod wraps the base period's time range in that window. check routes each fact
 * set by event name to either the blacklist rules or the ordinary rules, and returns true only
 * from the ordinary path.
 */
package cn.thinkingdata.strategy.core.trigger;

import storage.db.StrategyDbHelper;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.TDHelpers;
import androidx.recyclerview.widget.TimeCycle;

import cn.thinkingdata.strategy.core.period.PeriodConfig;
import cn.thinkingdata.strategy.core.period.RecurringPeriod;
import cn.thinkingdata.strategy.core.task.StrategyTask;
import cn.thinkingdata.strategy.core.trigger.entity.TriggerProperty;
import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.api.Rule;
import cn.thinkingdata.strategy.rules.filters.contition.EQRule;
import cn.thinkingdata.strategy.rules.support.composite.ActivationRuleGroup;
import cn.thinkingdata.strategy.rules.support.composite.CompositeRule;
import cn.thinkingdata.strategy.rules.support.composite.UnitRuleGroup;
import cn.thinkingdata.strategy.storage.db.EventRecord;

import util.StringKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlackListTrigger extends Trigger {

    /**
     * Both fields are assigned inside loadEvents, which runs from the superclass constructor
     * before this class's field initializers; giving them initializers would overwrite the loaded
     * values afterwards.
     */
    public ActivationRuleGroup blackListRules;
    public TimeCycle window;

    public BlackListTrigger(StrategyTask task, JSONObject json, int order, int triggerId) {
        super(task, json, order, triggerId);
    }

    @Override
    public boolean containsEvent(String eventName) {
        // Blacklisted names count as contained so that their events also reach check, where they
        // are recorded instead of firing.
        return eventNames.contains(eventName) || blackListEvents.contains(eventName);
    }

    @Override
    public RecurringPeriod getPeriod() {
        if (period == null) {
            return null;
        }
        // Without a window the base period is returned as is; otherwise each call builds a new
        // RecurringPeriod over the base period's start and end millis, stepping by the window.
        if (window == null) {
            return period;
        }
        Pair<Long, Long> tr = period.getTimeRange();
        PeriodConfig config = new PeriodConfig();
        config.startMillis = tr.first;
        config.endMillis = tr.second;
        return new RecurringPeriod(config, window, 2);
    }

    @Override
    public void loadEvents(JSONObject json) throws JSONException {
        super.loadEvents(json);
        int gap = json.optInt("windowGap");
        String unit = json.optString("windowGapTimeUnit");
        int unitType = StringKeys.parseTimeUnit(unit);
        // A window exists only when the gap is positive and the unit string parses to a non-zero
        // type; for example a gap of 3 with a parsed unit gives count 3, while a gap of 0 leaves
        // window null, so getPeriod returns the base period.
        if (gap > 0 && unitType != 0) {
            window = new TimeCycle(1);
            window.count = gap;
            window.unit = unitType;
        }

        JSONArray props = json.optJSONArray("relationProps");
        if (props != null) {
            for (int i = 0; i < props.length(); i++) {
                JSONObject prop = props.optJSONObject(i);
                if (prop != null) {
                    String columnName = prop.optString("columnName");
                    String columnType = prop.optString("columnType");
                    // Entries missing either the column name or the column type are skipped.
                    if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(columnType)) {
                        TriggerProperty object = new TriggerProperty();
                        object.name = columnName;
                        object.type = columnType;
                        relationProps.add(object);
                    }
                }
            }
        }

        JSONArray blacks = json.optJSONArray("blackList");
        if (blacks != null) {
            // blackListRules is created only when the array exists, and blackListEvents is filled
            // only in this loop, so check calls blackListRules.evaluate only when it is non-null.
            blackListRules = new ActivationRuleGroup();
            for (int i = 0; i < blacks.length(); i++) {
                JSONObject event = blacks.optJSONObject(i);
                if (event != null) {
                    String eventName = event.optString("eventName");
                    blackListEvents.add(eventName);
                    CompositeRule eventRule = new UnitRuleGroup();
                    int relation = event.optInt("relation");
                    JSONArray json2 = event.optJSONArray("filts");
                    double offset = taskInfo.tzOffset;
                    CompositeRule conditionRule = TDHelpers.buildRules(relation, json2, offset);
                    // 加入事件匹配过滤条件
                    JSONObject filterJson = new JSONObject();
                    // Each blacklist rule pairs an equality check on #event_name with the optional
                    // filter group, so the filters apply only to facts carrying that event name.
                    filterJson.put("calcuSymbol", "C00");
                    filterJson.put("columnName", "#event_name");
                    filterJson.put("columnType", "varchar");
                    JSONArray ftv = new JSONArray();
                    ftv.put(eventName);
                    filterJson.put("ftv", ftv);
                    Rule nameRule = new EQRule(filterJson);
                    eventRule.addRule(nameRule);
                    if (conditionRule != null) {
                        eventRule.addRule(conditionRule);
                    }
                    blackListRules.addRule(eventRule);
                }
            }
        }
    }

    @Override
    public boolean check(FactSet context) {
        Object eventName = context.getFact("#event_name");
        int triggerId = this.triggerId;
        // The blacklist branch is tested first, so an event named in both lists is handled as
        // blacklisted and never reaches the ordinary rules.
        if (eventName != null && blackListEvents.contains(eventName.toString())) {
            TDHelpers.logStrategy("BlackList Event:" + eventName + "------start trigger rules------");
            boolean result = blackListRules.evaluate(context);
            TDHelpers.logStrategy("BlackList Event:" + eventName + "------end trigger rules------result is " + result);
            // A matching blacklisted event is persisted with a count of 1 for this task, user and
            // trigger; the method returns false whether or not it matched.
            if (result) {
                EventRecord record = new EventRecord();
                record.appId = taskInfo.appId;
                record.clientUid = clientUid;
                record.taskId = taskInfo.taskId;
                record.eventKey = eventName.toString();
                record.triggerId = triggerId;
                record.count = 1.0;
                StrategyDbHelper.getStrategyInstance().insertEvent(record);
            }
            return false;
        }
        TDHelpers.logStrategy("TriggerID：" + triggerId + "------start trigger rules------");
        boolean result = rules.evaluate(context);
        TDHelpers.logStrategy("TriggerID：" + triggerId + "------end trigger rules------result is " + result);
        return result;
    }
}
