/*
 * Checks whether a string-array property contains at least one of the configured target values.
 * The fact value is turned into a string list, and every entry in ftv is then compared against it
 * by its string form. Columns of any other type never match.
 */
package cn.thinkingdata.strategy.rules.filters.contition;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.strategy.rules.annotation.Action;
import cn.thinkingdata.strategy.rules.annotation.Condition;
import cn.thinkingdata.strategy.rules.annotation.RuleComponent;
import cn.thinkingdata.strategy.rules.api.FactSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数组包含
 */
@RuleComponent
public class ARRAY_INCLUDE_ITEMRule extends PropertiesRule {


    public ARRAY_INCLUDE_ITEMRule(JSONObject ruleJson) {
        super(ruleJson);
    }

    @Override
    public boolean executeWhen(Object value, FactSet facts) {
        // Only the "array(varchar)" column type is handled, so a rule set up for any other type is
        // false here rather than an error.
        if ("array(varchar)".equals(columnType)) {
            ArrayList<String> arrayVarcharValue = TDHelpers.toStringList(value);
            return this.isArrayVarCondition(arrayVarcharValue);
        } else {
            return false;
        }
    }

    /**
     * 判断数据的元素是否满足条件
     */
    public boolean isArrayVarCondition(List<String> arrayVarcharFact) {
        // Any single match is enough. For example, the fact ["a","b"] with ftv ["b","x"] is true.
        // An empty ftv or an empty fact list is false.
        for (Object ftvValue : ftv) {
            String ftvV = ftvValue.toString();
            if (arrayVarcharFact.contains(ftvV)) {
                return true;
            }
        }
        return false;
    }

    @Condition
    public boolean when(FactSet facts) {
        return isCondition(facts);
    }

    @Action
    public void then(FactSet facts) {
        // do nothing
    }
}
