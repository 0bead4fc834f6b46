/*
 * Concrete trigger without blacklist handling: it returns the period built by the base constructor
 * unchanged and decides a fact set only by the base rule group, logging the trigger id before and
 * after evaluation.
 */
package cn.thinkingdata.strategy.core.trigger;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.strategy.core.period.RecurringPeriod;
import cn.thinkingdata.strategy.core.task.StrategyTask;
import cn.thinkingdata.strategy.rules.api.FactSet;

import org.json.JSONObject;

/**
 * 简单触发类，不包含黑名单
 */
public final class SimpleTrigger extends Trigger {


    public SimpleTrigger(StrategyTask task, JSONObject json, int order, int triggerId) {
        super(task, json, order, triggerId);
    }

    @Override
    public RecurringPeriod getPeriod() {
        // May be null when the base constructor met an unknown period symbol or failed while
        // parsing it.
        return period;
    }

    @Override
    public boolean check(FactSet context) {
        int triggerId = this.triggerId;
        TDHelpers.logStrategy("TriggerID：" + triggerId + "------start trigger rules------");
        boolean result = rules.evaluate(context);
        TDHelpers.logStrategy("TriggerID：" + triggerId + "------end trigger rules------result is " + result);
        return result;
    }
}
