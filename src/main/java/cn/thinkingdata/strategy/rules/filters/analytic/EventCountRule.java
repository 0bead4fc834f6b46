/*
 * Counts occurrences of one event key within a trigger's current recurring period and, by default,
 * holds true once the count reaches num. Each evaluation reads the trigger's relation properties
 * from the facts and queries the stored event records for the period. It sums the records with the
 * same key and matching properties, then adds this occurrence's own count. When the condition is
 * met, the summed records are deleted, and a further deletion by the trigger's event keys runs
 * when its order is 0; otherwise this occurrence is saved as a record for later evaluations.
 * Subclasses can change the comparison, the log suffix and the per-occurrence count through
 * isMeetCondition, getQuota and getPropertyCount.
 */
package cn.thinkingdata.strategy.rules.filters.analytic;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.strategy.core.period.RecurringPeriod;
import cn.thinkingdata.strategy.core.trigger.Trigger;
import cn.thinkingdata.strategy.core.trigger.entity.TriggerProperty;
import cn.thinkingdata.strategy.rules.annotation.Action;
import cn.thinkingdata.strategy.rules.annotation.Condition;
import cn.thinkingdata.strategy.rules.annotation.RuleComponent;
import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.filters.contition.EQRule;
import cn.thinkingdata.strategy.rules.support.composite.UnitRuleGroup;
import cn.thinkingdata.strategy.storage.db.EventRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.db.StrategyDbHelper;

@RuleComponent()
public class EventCountRule {
    private final Trigger triggerRule;
    private int num;
    private String key;

    private String eventName;


    /**
     * optString and optInt fall back to "" and 0 for absent keys, so a rule without "num" has
     * target 0 and is met by any count.
     */
    public EventCountRule(JSONObject rule, Trigger triggerRule) {
        try {
            this.key = rule.optString("key");
            this.num = rule.optInt("num");

            this.eventName = rule.optString("eventName");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        this.triggerRule = triggerRule;
    }

    @Condition
    public boolean when(FactSet facts) {
        try {
            RecurringPeriod recurringPeriod = triggerRule.getPeriod();

            if (recurringPeriod == null) {
                return false;
            }
            Pair<Boolean, JSONObject> isRelationProperties = getRelationProperties(facts);
            // Failing to convert a relation property makes the rule false without reading or
            // writing stored records.
            if (!isRelationProperties.first) {
                return false;
            }

            // Start And End
            Pair<Long, Long> timeRange = recurringPeriod.getTimeRange();

            EventRecord eventRecord = new EventRecord();
            eventRecord.appId = triggerRule.taskInfo.appId;
            eventRecord.clientUid = triggerRule.clientUid;
            eventRecord.taskId = triggerRule.taskInfo.taskId;
            eventRecord.triggerId = triggerRule.triggerId;

            TDHelpers.logStrategy("EventName：" + eventName + " Start ："
                    + TDHelpers.formatTime(timeRange.first) + " End ："
                    + TDHelpers.formatTime(timeRange.second));

            List<EventRecord> eventRecords = StrategyDbHelper.getStrategyInstance().queryEvents(eventRecord, timeRange.first, timeRange.second);

            Pair<Double, List<String>> eventCount = getEventCount(eventRecords, isRelationProperties.second);

            double propertyCount = getPropertyCount(facts);
            // A subclass can return Double.MIN_VALUE to mean there is no usable count. It is the
            // smallest positive double, not a negative number.
            if (propertyCount == Double.MIN_VALUE) {
                return false;
            }

            double triggerCount = eventCount.first;

            // The current occurrence is added only while the period is active; otherwise only
            // stored records count. For example, two matching records of count 1 plus this one
            // give 3, which meets num 3.
            if (triggerRule.period != null && triggerRule.period.isActive()) {
                triggerCount = triggerCount + propertyCount;
            }

            TDHelpers.logStrategy("EventName：" + eventName + getQuota() + " Trigger Count：" + triggerCount + " Target Count：" + num);


            if (isMeetCondition(triggerCount, num)) {
                // Delete meet condition event records
                StrategyDbHelper.getStrategyInstance().deleteEventsByIds(eventCount.second);
                if (triggerRule.order == 0) {
                    StrategyDbHelper.getStrategyInstance().deleteEventsByKeys(triggerRule.eventKeys, key);
                }
                return true;
            } else {
                // Saves this occurrence with its count and relation properties, so the next
                // evaluation in the period includes it in the sum.
                eventRecord.eventKey = key;
                eventRecord.count = propertyCount;
                eventRecord.relationProps = isRelationProperties.second.toString();

                StrategyDbHelper.getStrategyInstance().insertEvent(eventRecord);
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }


    /**
     * The action is empty; the rule's effects on stored records all happen in when.
     */
    @Action
    public void then(FactSet facts) {
    }


    /**
     * The default check is at-least: 3 against a target of 3 is met, and 2.9 is not.
     */
    public boolean isMeetCondition(double actual, double target) {
        return actual >= target;
    }

    public String getQuota() {
        return "";
    }

    public double getPropertyCount(FactSet facts) {
        return 1;
    }

    /**
     * Turns each relation property present in the facts into a JSON value of its declared type and
     * skips facts that are absent. For example, fact "42" of type "integer" is stored as 42. Any
     * conversion failure, such as a non-numeric "integer" or a non-String "varchar", returns
     * (false, null).
     */
    private Pair<Boolean, JSONObject> getRelationProperties(FactSet facts) {
        JSONObject result = new JSONObject();

        List<TriggerProperty> relationProps = triggerRule.relationProps;
        for (TriggerProperty property : relationProps) {
            Object fact = facts.getFact(property.name);
            if (fact == null) {
                continue;
            }
            try {
                switch (property.type) {
                    case "varchar": {
                        String v = (String) fact;
                        result.put(property.name, v);
                    }
                    break;
                    case "timestamp": {
                        String v = (String) fact;
                        result.put(property.name, v);
                    }
                    break;
                    case "integer": {
                        int v = Integer.parseInt(fact.toString());
                        result.put(property.name, v);
                    }

                    break;
                    case "bigint": {
                        long v = Long.parseLong(fact.toString());
                        result.put(property.name, v);
                    }
                    break;
                    case "double": {
                        double v = Double.parseDouble(fact.toString());
                        result.put(property.name, v);
                    }
                    break;
                    case "decimal": {
                        BigDecimal v = (BigDecimal) fact;
                        result.put(property.name, v);
                    }
                    break;
                    default:
                        result.put(property.name, fact);
                        break;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return new Pair<>(false, null);
            }
        }
        return new Pair<>(true, result);

    }


    /**
     * Compares the current relation properties with those saved on a record. No configured
     * relation properties, or both sides empty, count as equal, while differing key counts do not.
     */
    private boolean isRelationEq(JSONObject int_props, String final_props) {
        if (triggerRule.relationProps.size() == 0) {
            return true;
        }
        if (TextUtils.isEmpty(final_props) && int_props.length() == 0) {
            return true;
        }
        try {
            // An empty saved string paired with non-empty current properties fails to parse here,
            // so the record does not match.
            JSONObject jsonObject = new JSONObject(final_props);
            if (int_props.length() != jsonObject.length()) {

                return false;
            }

            UnitRuleGroup unitRuleGroup = new UnitRuleGroup();
            FactSet relationFacts = new FactSet();

            List<TriggerProperty> relationProps = triggerRule.relationProps;
            for (TriggerProperty property : relationProps) {
                JSONObject relationProp = new JSONObject();
                String key = property.name;
                Object value = int_props.opt(key);
                if (value == null) {
                    continue;
                }

                // Each key present in the current properties becomes an EQRule that compares the
                // current value, supplied as a fact, with the record's saved value in ftv. The
                // group of these rules then decides the match.
                relationProp.put("calcuSymbol", "C00");
                relationProp.put("columnName", key);
                relationProp.put("columnType", property.type);
                JSONArray ftv = new JSONArray();
                ftv.put(jsonObject.opt(key));
                relationProp.put("ftv", ftv);
                unitRuleGroup.addRule(new EQRule(relationProp));
                relationFacts.putFact(key, value);
            }

            TDHelpers.logStrategy("TriggerID：" + triggerRule.triggerId + "------start relation properties------");
            boolean evaluate = unitRuleGroup.evaluate(relationFacts);
            TDHelpers.logStrategy("TriggerID：" + triggerRule.triggerId + "------end relation properties------result is " + evaluate);
            return evaluate;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sums the count of records that have this rule's key and matching relation properties, in the
     * order queryEvents returns them. It also collects their ids as strings for deleteEventsByIds.
     */
    private Pair<Double, List<String>> getEventCount(List<EventRecord> eventRecords, JSONObject props) {
        double totalEventCount = 0;
        List<String> eventIds = new ArrayList<>();

        for (EventRecord e : eventRecords) {
            if (TextUtils.equals(e.eventKey, key) && isRelationEq(props, e.relationProps)) {
                totalEventCount += e.count;
                eventIds.add(e.id + "");
            } else {
                // A non-matching record whose key is blacklisted ends the scan, so records after
                // it are not counted.
                if (triggerRule.blackListEvents.contains(e.eventKey)) {
                    break;
                }
            }
        }

        return new Pair<>(totalEventCount, eventIds);
    }
}
