/*
 * Compares a timestamp property with windows counted in whole days from today's midnight. With one
 * ftv entry it tests for "at or before N days before midnight". With two entries it tests a
 * half-open window between day offsets. Other column types or ftv sizes give false.
 */
package cn.thinkingdata.strategy.rules.filters.contition;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.strategy.rules.annotation.Action;
import cn.thinkingdata.strategy.rules.annotation.Condition;
import cn.thinkingdata.strategy.rules.annotation.RuleComponent;
import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.utils.StrategyUtils;

import java.util.Calendar;

import org.json.JSONObject;

/**
 *时间属性取近N天的数据
 */
@RuleComponent
public class RELATIVE_CURRENT_TIMERule extends PropertiesRule {

    public RELATIVE_CURRENT_TIMERule(JSONObject ruleJson) {
        super(ruleJson);
    }

    /**
     * 获取当天零点的时间戳
     */
    private long getTargetTimeStamp(FactSet facts) {
        //获取当前时间
        Calendar c = Calendar.getInstance();
        // Midnight is taken in the JVM default time zone from Calendar.getInstance, not in the
        // #zone_offset fact. The facts argument is not read.
        c.setTimeInMillis(StrategyUtils.currentTime());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Override
    public boolean executeWhen(Object value, FactSet facts) {
        if ("timestamp".equals(columnType)) {
            // The fact time is read in the facts' own #zone_offset before it is compared with the
            // midnight value.
            long factDate = TDHelpers.parseFactTime(value.toString(), facts.getFact("#zone_offset"));
            long targetDate = getTargetTimeStamp(facts);
            if (ftv.size() == 1) {
                //不晚于当天零点前推 N 天
                return factDate <= targetDate - (Integer.parseInt(ftv.get(0).toString()) * 24L * 3600 * 1000L);
            } else if (ftv.size() == 2) {
                int pos = Integer.parseInt(ftv.get(0).toString());
                //区间为 [当天零点 + pos 天, 当天零点 + (结束值 + 1) 天)
                long afterTargetDate = targetDate + ((Integer.parseInt(ftv.get(1).toString()) + 1) * 24L * 3600 * 1000L);
                // For example, ftv [-7,-1] covers midnight seven days ago up to, but not
                // including, today's midnight.
                return targetDate + (pos * 24L * 3600 * 1000L) <= factDate && factDate < afterTargetDate;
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
