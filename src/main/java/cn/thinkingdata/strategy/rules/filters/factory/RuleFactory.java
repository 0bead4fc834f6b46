/*
 * Maps a condition's calcuSymbol to a filter rule object, and a trigger's event to its count rule.
 * Filter rules come back as plain objects rather than as Rule. Only GTE, LTE, RANGE,
 * ARRAY_ITEM_POS and ARRAY_ROW_EXIST_INCLUDE are given the zone offset; the other rules are built
 * from the condition alone.
 */
package cn.thinkingdata.strategy.rules.filters.factory;

import cn.thinkingdata.strategy.core.trigger.Trigger;
import cn.thinkingdata.strategy.rules.api.Rule;
import cn.thinkingdata.strategy.rules.filters.analytic.EventCountRule;
import cn.thinkingdata.strategy.rules.filters.contition.ARRAY_INCLUDE_ITEMRule;
import cn.thinkingdata.strategy.rules.filters.contition.ARRAY_ITEM_POSRule;
import cn.thinkingdata.strategy.rules.filters.contition.ARRAY_NULLRule;
import cn.thinkingdata.strategy.rules.filters.contition.ARRAY_ROW_EXIST_INCLUDERule;
import cn.thinkingdata.strategy.rules.filters.contition.EQRule;
import cn.thinkingdata.strategy.rules.filters.contition.GTERule;
import cn.thinkingdata.strategy.rules.filters.contition.LTERule;
import cn.thinkingdata.strategy.rules.filters.contition.NULLRule;
import cn.thinkingdata.strategy.rules.filters.contition.RANGERule;
import cn.thinkingdata.strategy.rules.filters.contition.RELATIVE_CURRENT_TIMERule;
import cn.thinkingdata.strategy.rules.support.composite.CompositeRule;

import org.json.JSONObject;

/**
 * Builds the rule a condition names by its calcuSymbol: "C00" (or "EQ") equality, or the name of
 * the rule ("GTE", "LTE", "RANGE", "NULL", "ARRAY_NULL", "ARRAY_INCLUDE_ITEM", "ARRAY_ITEM_POS",
 * "ARRAY_ROW_EXIST_INCLUDE", "RELATIVE_CURRENT_TIME"). An unknown symbol gives no rule.
 */
public final class RuleFactory {
    public static Object createFilterRule(JSONObject condition, double zoneOffset) {
        // A null condition gives no rule. optString returns an empty string for a missing
        // calcuSymbol, so the switch never sees null and that case falls to default.
        if (condition == null) return null;
        switch (condition.optString("calcuSymbol")) {
            case "C00":
            case "EQ":
                return new EQRule(condition);
            case "GTE":
                return new GTERule(condition, zoneOffset);
            case "LTE":
                return new LTERule(condition, zoneOffset);
            case "RANGE":
                return new RANGERule(condition, zoneOffset);
            case "NULL":
                return new NULLRule(condition);
            case "ARRAY_NULL":
                return new ARRAY_NULLRule(condition);
            case "ARRAY_INCLUDE_ITEM":
                return new ARRAY_INCLUDE_ITEMRule(condition);
            case "ARRAY_ITEM_POS":
                return new ARRAY_ITEM_POSRule(condition, zoneOffset);
            case "ARRAY_ROW_EXIST_INCLUDE":
                return new ARRAY_ROW_EXIST_INCLUDERule(condition, zoneOffset);
            case "RELATIVE_CURRENT_TIME":
                return new RELATIVE_CURRENT_TIMERule(condition);
            // Symbols match exactly and case-sensitively, so "eq" or " EQ" also lands here and
            // gives null.
            default:
                return null;
        }
    }

    /** The count rule of a trigger's event: how often it happened within the trigger's window. */
    public static Rule createAnalyticsRule(JSONObject event, Trigger trigger) {
        if (event == null) return null;
        // asRule returns the count rule unchanged if it already implements Rule; otherwise it
        // wraps the rule in a proxy that reads its annotations. Either way the caller gets a Rule.
        return CompositeRule.asRule(new EventCountRule(event, trigger));
    }
}
