/*
 * Tests whether a property value is less than or equal to the first ftv entry. How both sides are
 * compared depends on the column type: integer, bigint, double, decimal or timestamp. Any other
 * type, or an empty ftv, gives false. Parse and cast failures go up to isCondition, which treats
 * them as false.
 */
package cn.thinkingdata.strategy.rules.filters.contition;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.utils.TimeUtil;
import cn.thinkingdata.strategy.rules.annotation.Action;
import cn.thinkingdata.strategy.rules.annotation.Condition;
import cn.thinkingdata.strategy.rules.annotation.RuleComponent;
import cn.thinkingdata.strategy.rules.api.FactSet;

import java.math.BigDecimal;

import org.json.JSONObject;

@RuleComponent
public class LTERule extends PropertiesRule {

    /**
     * Zone used to read the ftv target time. The fact time uses the #zone_offset fact instead.
     */
    private final double zoneOffset;

    public LTERule(JSONObject ruleJson, double zoneOffset) {
        super(ruleJson);
        this.zoneOffset = zoneOffset;
    }

    @Override
    public boolean executeWhen(Object value, FactSet facts) {
        if (ftv.size() > 0) {
            if ("integer".equals(columnType)) {
                int intValue = Integer.parseInt(value.toString());
                int intFtvValue = Integer.parseInt(ftv.get(0).toString());
                return intValue <= intFtvValue;
            } else if ("bigint".equals(columnType)) {
                long longValue = Long.parseLong(value.toString());
                long longFtvValue = Long.parseLong(ftv.get(0).toString());
                return longValue <= longFtvValue;
            } else if ("double".equals(columnType)) {
                double doubleValue = Double.parseDouble(value.toString());
                double doubleFtvValue = Double.parseDouble(ftv.get(0).toString());
                return doubleValue <= doubleFtvValue;
            } else if ("decimal".equals(columnType)) {
                // The fact must already be a BigDecimal, or the cast throws. The target is rebuilt
                // through double, so "2.5" becomes BigDecimal.valueOf(2.5).
                BigDecimal decimalValue = (BigDecimal) value;
                BigDecimal decimalFtvValue = BigDecimal.valueOf(Double.parseDouble(ftv.get(0).toString()));
                return decimalValue.compareTo(decimalFtvValue) <= 0;
            } else if ("timestamp".equals(columnType)) {
                // The fact time is read in the facts' #zone_offset, and the target is read from
                // "yyyy-MM-dd HH:mm:ss" in this rule's zoneOffset. Both end up as epoch
                // milliseconds.
                long factDate = TDHelpers.parseFactTime(value.toString(), facts.getFact("#zone_offset"));
                long targetDate = TimeUtil.getFormatDate(ftv.get(0).toString(), "yyyy-MM-dd HH:mm:ss", zoneOffset).getTime();
                // If either parsed time is 0, that is taken as a parse failure and the rule is
                // false.
                if (factDate != 0 && targetDate != 0) {
                    return factDate <= targetDate;
                }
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
