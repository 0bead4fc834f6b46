/*
 * Base class for strategy triggers, built from one JSON trigger definition of a StrategyTask. The
 * constructor first fills the identity fields and empty lists, then parses a recurring period from
 * the period fields, and finally calls the overridable loadEvents. loadEvents turns each entry of
 * "events" into a rule group appended to rules. Subclasses supply getPeriod and check, where check
 * evaluates the collected rules against a FactSet; containsEvent tells callers which event names
 * the trigger handles.
 */
package cn.thinkingdata.strategy.core.trigger;

import androidx.lifecycle.TDHelpers;
import androidx.recyclerview.widget.TimeCycle;

import cn.thinkingdata.strategy.core.period.MonthlyPeriod;
import cn.thinkingdata.strategy.core.period.PeriodConfig;
import cn.thinkingdata.strategy.core.period.RecurringPeriod;
import cn.thinkingdata.strategy.core.period.WeeklyPeriod;
import cn.thinkingdata.strategy.core.task.StrategyTask;
import cn.thinkingdata.strategy.core.trigger.entity.TriggerProperty;
import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.api.Rule;
import cn.thinkingdata.strategy.rules.filters.contition.EQRule;
import cn.thinkingdata.strategy.rules.filters.factory.RuleFactory;
import cn.thinkingdata.strategy.rules.support.composite.ActivationRuleGroup;
import cn.thinkingdata.strategy.rules.support.composite.CompositeRule;
import cn.thinkingdata.strategy.rules.support.composite.UnitRuleGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Trigger {

    public final int order;
    public final int triggerId;
    public final StrategyTask taskInfo;

    public final RecurringPeriod period;
    public final ActivationRuleGroup rules;

    /**
     * eventNames and eventKeys are appended in step, one entry per event object, so the same index
     * refers to the same event; names are recorded even when that event yields no analysis rule.
     */
    public final ArrayList<String> eventNames;

    public final ArrayList<String> eventKeys;//保存所有事件的key

    /**
     * Filled only by subclasses; the base loadEvents leaves it and relationProps empty.
     */
    public final ArrayList<String> blackListEvents;

    public final ArrayList<TriggerProperty> relationProps;

    public final String clientUid;

    // 构造函数
    public Trigger(StrategyTask task, JSONObject json, int order, int triggerId) {
        this.order = order;

        // The lists and task fields must be set before loadEvents runs at the end of this
        // constructor, because loadEvents and its subclass overrides write into them and read
        // taskInfo.
        eventNames = new ArrayList<>();
        eventKeys = new ArrayList<>();
        blackListEvents = new ArrayList<>();
        relationProps = new ArrayList<>();
        this.taskInfo = task;
        this.clientUid = task.clientUid;
        this.triggerId = triggerId;

        rules = new ActivationRuleGroup();

        double tzOffset = task.tzOffset;
        RecurringPeriod period = null;
        // Any exception while building the period is caught and leaves period null, as does a
        // symbol matching none of the cases; events are still loaded afterwards.
        try {
            String periodStartDateStr = json.optString("periodStart");
            String periodEndDateStr = json.optString("periodEnd");
            PeriodConfig config = new PeriodConfig();
            config.startDate = periodStartDateStr;
            config.endDate = periodEndDateStr;
            config.tzOffset = tzOffset;
            config.dateFormat = "yyyy-MM-dd HH:mm:ss";
            String timeSymbol = json.optString("periodTimeSymbol");
            // Every case that uses timeRule starts from count 1; TS03 and TS04 also read startDay,
            // and only TS01 and TS03 read dayStartTime.
            TimeCycle timeRule = new TimeCycle(1);
            timeRule.count = 1;
            // 根据周期类型创建周期，未知类型不创建
            switch (timeSymbol) {
                case "TS01":
                    timeRule.unit = 1;
                    String dayStartTime = json.optString("dayStartTime");
                    TDHelpers.setStartTime(dayStartTime, timeRule);
                    period = new RecurringPeriod(config, timeRule);
                    break;
                case "TS02":
                    period = new RecurringPeriod(config, 3);
                    break;
                case "TS03":
                    String dayStartTime1 = json.optString("dayStartTime");
                    timeRule.unit = 2;
                    timeRule.startDay = json.optInt("startDay");
                    TDHelpers.setStartTime(dayStartTime1, timeRule);
                    period = new WeeklyPeriod(config, timeRule);
                    break;
                case "TS04":
                    timeRule.unit = 3;
                    timeRule.startDay = json.optInt("startDay");
                    period = new MonthlyPeriod(config, timeRule);
                    break;
                case "TS05":
                    period = new RecurringPeriod(config, 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.period = period;
        try {
            // A failure here is only printed, so events parsed before the failing entry stay in
            // the lists and rule group while later ones are dropped.
            loadEvents(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract RecurringPeriod getPeriod();

    public void loadEvents(JSONObject json) throws JSONException {
        JSONArray events = json.optJSONArray("events");
        if (events != null) {
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                if (event != null) {
                    String eventName = event.optString("eventName");
                    eventNames.add(eventName);
                    String key = event.optString("key");
                    eventKeys.add(key);
                    // The trigger passes itself to the factory while still under construction;
                    // period and the lists are set by then, but fields a subclass assigns after
                    // calling super.loadEvents are still null.
                    Rule analysisRule = RuleFactory.createAnalyticsRule(event, this);
                    // Events without an analysis rule add no rule group, though their names were
                    // already recorded above, so containsEvent still reports them.
                    if (analysisRule != null) {
                        // Each event's group holds the #event_name equality rule, the optional
                        // property filters and the analysis rule, in that order.
                        CompositeRule eventRules = new UnitRuleGroup();
                        int relation = event.optInt("relation");
                        JSONArray json2 = event.optJSONArray("filts");
                        double offset = taskInfo.tzOffset;
                        CompositeRule propRules = TDHelpers.buildRules(relation, json2, offset);
                        // 加入event_name过滤条件
                        JSONObject filterJson = new JSONObject();
                        filterJson.put("calcuSymbol", "C00");
                        filterJson.put("columnName", "#event_name");
                        filterJson.put("columnType", "varchar");
                        JSONArray ftv = new JSONArray();
                        ftv.put(eventName);
                        filterJson.put("ftv", ftv);
                        Rule nameRule = new EQRule(filterJson);
                        eventRules.addRule(nameRule);
                        if (propRules != null) {
                            eventRules.addRule(propRules);
                        }
                        eventRules.addRule(analysisRule);
                        rules.addRule(eventRules);
                    }
                }
            }
        }
    }

    public abstract boolean check(FactSet context);

    public boolean containsEvent(String eventName) {
        return eventNames.contains(eventName);
    }
}
