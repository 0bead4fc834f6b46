/*
 * Matches when the configured column is absent or null in the facts. It overrides when so that the
 * null-value branch of isCondition, which otherwise depends on the column name, is never used. Any
 * non-null value, including an empty array, is treated as not null.
 */
package cn.thinkingdata.strategy.rules.filters.contition;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.strategy.rules.annotation.Action;
import cn.thinkingdata.strategy.rules.annotation.Condition;
import cn.thinkingdata.strategy.rules.annotation.RuleComponent;
import cn.thinkingdata.strategy.rules.api.FactSet;

import org.json.JSONObject;

@RuleComponent
public class ARRAY_NULLRule extends PropertiesRule {

    public ARRAY_NULLRule(JSONObject ruleJson) {
        super(ruleJson);
    }

    /**
     * Never reached through when, which does its own check; it only satisfies the abstract
     * contract.
     */
    @Override
    public boolean executeWhen(Object value, FactSet facts) {
        // 判断逻辑在 when 中实现
        return false;
    }

    @Condition
    public boolean when(FactSet facts) {
        try {
            boolean execute;
            // A missing key and a key mapped to null both give null here, and both count as a
            // match.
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
            // Any exception, such as from logging, makes the condition false instead of
            // propagating.
            e.printStackTrace();
            return false;
        }
    }

    @Action
    public void then(FactSet facts) {
        // do nothing
    }
}
