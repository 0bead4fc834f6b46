/*
 * Matches only when the configured column is absent or null in the facts. It overrides when so
 * that isCondition, whose null branch depends on whether the column is a preset property, is
 * skipped. The value's content is never inspected.
 */
package cn.thinkingdata.strategy.rules.filters.contition;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.strategy.rules.annotation.Action;
import cn.thinkingdata.strategy.rules.annotation.Condition;
import cn.thinkingdata.strategy.rules.annotation.RuleComponent;
import cn.thinkingdata.strategy.rules.api.FactSet;

import org.json.JSONObject;

@RuleComponent
public class NULLRule extends PropertiesRule {

    public NULLRule(JSONObject ruleJson) {
        super(ruleJson);
    }

    /**
     * Never called by this rule's when. It exists only to meet the abstract contract.
     */
    @Override
    public boolean executeWhen(Object value, FactSet facts) {
        // 判断逻辑在 when 中实现
        return false;
    }

    /**
     *  只判断值是否为 null, Value 为空字符串时判定为不满足 NULL 规则
     */
    @Condition
    public boolean when(FactSet facts) {
        try {
            boolean execute;
            // A missing key and an explicit null both yield null here and therefore match.
            Object value = facts.getFact(columnName);
            if (value == null) {
                // 是 null 则判定为 true
                execute = true;
            } else {
                execute = false;
            }
            TDHelpers.logStrategy("CalcuSymbol：" + symbol + " ColumnName：" + columnName + " Value：" + value + " Ftv:" + ftv.toString() + " Result：" + execute);
            return execute;
        } catch (Exception e) {
            // An exception, for example from logging, yields false instead of escaping to the rule
            // engine.
            e.printStackTrace();
            return false;
        }
    }

    @Action
    public void then(FactSet facts) {
        // do nothing
    }
}
