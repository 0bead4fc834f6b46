/*
 * An equality condition whose evaluate hands the facts to the inherited isCondition; columnType
 * and ftv come from the base class built from the rule JSON. Name, description and priority are
 * the interface defaults, and execute does nothing.
 */
package cn.thinkingdata.strategy.rules.filters.contition;

import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.api.Rule;

import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Holds when the fact equals one of the ftv values, compared by column type: integer and bigint
 * as whole numbers, double as a number, decimal by value, anything else as text.
 */
public class EQRule extends PropertiesRule implements Rule {

    public EQRule(JSONObject ruleJson) {
        super(ruleJson);
    }

    @Override
    public boolean executeWhen(Object value, FactSet facts) {
        // Each side is turned into text with toString before parsing, so the fact and the ftv
        // entries may be numbers or strings; the first match returns true, and an empty ftv gives
        // false.
        for (Object expected : ftv) {
            if ("integer".equals(columnType) || "bigint".equals(columnType)) {
                // Example: a fact of 42 and an expected "42" both parse to 42 and match, while
                // text such as "4.2" makes parseLong throw NumberFormatException, which is not
                // caught here.
                if (Long.parseLong(value.toString()) == Long.parseLong(expected.toString())) return true;
            } else if ("double".equals(columnType)) {
                if (Double.parseDouble(value.toString()) == Double.parseDouble(expected.toString())) return true;
            } else if ("decimal".equals(columnType)) {
                // compareTo ignores scale, so "1.0" and "1.00" match here, where BigDecimal.equals
                // would not.
                if (new BigDecimal(value.toString()).compareTo(new BigDecimal(expected.toString())) == 0) return true;
            } else if (value.toString().equals(expected.toString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return DEFAULT_NAME;
    }

    @Override
    public String getDescription() {
        return DEFAULT_DESCRIPTION;
    }

    @Override
    public int getPriority() {
        return DEFAULT_PRIORITY;
    }

    @Override
    public boolean evaluate(FactSet facts) {
        return isCondition(facts);
    }

    @Override
    public void execute(FactSet facts) {
    }

    @Override
    public int compareTo(Rule other) {
        // Lower priority sorts first; every EQRule has the same default priority, so two of them
        // compare as equal.
        return Integer.compare(getPriority(), other.getPriority());
    }
}
