/*
 * Evaluates a condition against one element of a string array, chosen by its position. ftv holds
 * three entries: a 1-based position, an operator symbol, and a JSON array string of operands. The
 * chosen element is put into a fresh FactSet under a fixed column name. A varchar sub-rule for
 * that name is built through RuleFactory and run inside a UnitRuleGroup. Any parse or cast error
 * here reaches isCondition, which logs it and returns false.
 */
package cn.thinkingdata.strategy.rules.filters.contition;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.strategy.rules.annotation.Action;
import cn.thinkingdata.strategy.rules.annotation.Condition;
import cn.thinkingdata.strategy.rules.annotation.RuleComponent;
import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.filters.factory.RuleFactory;
import cn.thinkingdata.strategy.rules.support.composite.UnitRuleGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取数组中第几个元素的值
 */
@RuleComponent
public class ARRAY_ITEM_POSRule extends PropertiesRule {

    /**
     * Column key under which the picked element is stored, and which the generated sub-rule reads.
     */
    private final static String ARRAY_COLUM_NAME = "array_column_name";

    /**
     * Passed on to RuleFactory so the generated sub-rule compares times in the same zone as this
     * rule.
     */
    private final double zoneOffset;

    public ARRAY_ITEM_POSRule(JSONObject ruleJson, double zoneOffset) {
        super(ruleJson);
        this.zoneOffset = zoneOffset;
    }

    @Override
    public boolean executeWhen(Object value, FactSet facts) {
        // Exactly three ftv entries are needed: position, symbol and operand list.
        if ("array(varchar)".equals(columnType) && ftv.size() == 3) {
            int pos = Integer.parseInt(ftv.get(0).toString());
            // Position 0 has no meaning in 1-based indexing, so it never matches.
            if (pos == 0) {
                return false;
            }
            ArrayList<String> arrayVarcharValue = TDHelpers.toStringList(value);
            // Guards both ends. A list of size 3 allows positions -3 to 3, so position 4 or -4 is
            // false here instead of an index error.
            if (arrayVarcharValue.size() < Math.abs(pos)) {
                return false;
            }
            String arrayVarValue;
            // Positive positions count from the front and negative ones from the back. For the
            // list [a,b,c], position 2 picks b (index 1) and position -1 picks c (index 3-1=2).
            if (pos >= 1) {
                arrayVarValue = arrayVarcharValue.get(pos-1);
            } else {
                arrayVarValue = arrayVarcharValue.get(arrayVarcharValue.size() + pos);
            }
            // The new FactSet carries only the picked element, so the sub-rule sees no other facts
            // from the caller.
            FactSet arrayFacts = new FactSet();
            arrayFacts.putFact(ARRAY_COLUM_NAME, arrayVarValue);

            // A non-String at ftv index 1 or 2 throws ClassCastException, and isCondition turns
            // that into false.
            String calcuSymbol = (String) ftv.get(1);
            JSONArray ftvJson = null;
            try {
                ftvJson = new JSONArray((String) ftv.get(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (ftvJson == null) {
                return false;
            }
            JSONObject rule = new JSONObject();
            try {
                rule.put("calcuSymbol", calcuSymbol);
                rule.put("columnName", ARRAY_COLUM_NAME);
                rule.put("columnType", "varchar");
                rule.put("ftv", ftvJson);
            } catch (JSONException e) {
                e.printStackTrace();
                rule = null;
            }
            if (rule == null) {
                return false;
            }
            // A null result means the factory could not build a rule for this symbol, so the
            // condition fails.
            Object realRule = RuleFactory.createFilterRule(rule, zoneOffset);
            if (realRule == null) {
                return false;
            }
            UnitRuleGroup compositeRule = new UnitRuleGroup();
            compositeRule.addRule(realRule);
            return compositeRule.evaluate(arrayFacts);
        } else {
            return false;
        }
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
