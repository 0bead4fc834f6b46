/*
 * Tests whether a property value lies in the closed range [ftv[0], ftv[1]] for integer, bigint,
 * double, decimal or timestamp columns. At least two ftv entries are required, and extra entries
 * are ignored. If the lower bound is greater than the upper one, no value can match. Unknown types
 * give false, and parse or cast errors go to isCondition, which returns false.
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
public class RANGERule extends PropertiesRule {

    /**
     * Zone in which both ftv bound times are read. The fact time uses the #zone_offset fact.
     */
    private final double zoneOffset;

    public RANGERule(JSONObject ruleJson, double zoneOffset) {
        super(ruleJson);
        this.zoneOffset = zoneOffset;
    }

    @Override
    public boolean executeWhen(Object value, FactSet facts) {
        if (ftv.size() >= 2) {
            if ("integer".equals(columnType)) {
                int intValue = Integer.parseInt(value.toString());
                int intFtvValue1 = Integer.parseInt(ftv.get(0).toString());
                int intFtvValue2 = Integer.parseInt(ftv.get(1).toString());
                // Both ends are inclusive. For example, 5 in [1,10] is true, and so are 1 and 10
                // themselves.
                return intValue >= intFtvValue1 && intValue <= intFtvValue2;
            } else if ("bigint".equals(columnType)) {
                long longVaue = Long.parseLong(value.toString());
                long longFtvValue1 = Long.parseLong(ftv.get(0).toString());
                long longFtvValue2 = Long.parseLong(ftv.get(1).toString());
                return longVaue >= longFtvValue1 && longVaue <= longFtvValue2;
            } else if ("double".equals(columnType)) {
                double doubleValue = Double.parseDouble(value.toString());
                double doubleFtvValue1 = Double.parseDouble(ftv.get(0).toString());
                double doubleFtvValue2 = Double.parseDouble(ftv.get(1).toString());
                return doubleValue >= doubleFtvValue1 && doubleValue <= doubleFtvValue2;
            } else if ("decimal".equals(columnType)) {
                // The cast requires a BigDecimal fact. The bounds pass through double before
                // BigDecimal.valueOf.
                BigDecimal decimalValue = (BigDecimal) value;
                BigDecimal decimalFtvValue1 = BigDecimal.valueOf(Double.parseDouble(ftv.get(0).toString()));
                BigDecimal decimalFtvValue2 = BigDecimal.valueOf(Double.parseDouble(ftv.get(1).toString()));
                return decimalValue.compareTo(decimalFtvValue1) >= 0 && decimalValue.compareTo(decimalFtvValue2) <= 0;
            } else if ("timestamp".equals(columnType)) {
                // All three times are converted to epoch milliseconds. The bounds are read as
                // "yyyy-MM-dd HH:mm:ss" in zoneOffset.
                long factDate = TDHelpers.parseFactTime(value.toString(), facts.getFact("#zone_offset"));
                long targetDate1 = TimeUtil.getFormatDate(ftv.get(0).toString(), "yyyy-MM-dd HH:mm:ss", zoneOffset).getTime();
                long targetDate2 = TimeUtil.getFormatDate(ftv.get(1).toString(), "yyyy-MM-dd HH:mm:ss", zoneOffset).getTime();
                // Any time that parses to 0 makes the range test false instead of comparing
                // against 0.
                if (factDate != 0 && targetDate1 != 0 && targetDate2 != 0) {
                    return factDate >= targetDate1 && factDate <= targetDate2;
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
