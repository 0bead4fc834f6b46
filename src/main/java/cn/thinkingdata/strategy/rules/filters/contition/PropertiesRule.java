/*
 * Base for property filter rules. The constructor reads column name, column type, operator symbol
 * and ftv operands from the rule JSON into protected fields that subclasses use. isCondition looks
 * up the column's fact and passes a non-null value to each subclass's executeWhen. A missing value
 * is settled here instead. Every step logs its result, and any exception becomes false.
 */
package cn.thinkingdata.strategy.rules.filters.contition;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.strategy.rules.api.FactSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PropertiesRule {

    protected String symbol;
    protected String columnName;
    protected String columnType;
    /**
     * Operand list copied from the JSON "ftv" array in order. Its size and meaning depend on the
     * subclass.
     */
    protected List<Object> ftv;
    protected JSONObject ruleJson;

    public PropertiesRule(JSONObject ruleJson) {
        try {
            // A null ruleJson becomes an empty object, so the opt reads below do not throw and
            // ruleJson is never null for subclasses.
            if (ruleJson == null) {
                this.ruleJson = new JSONObject();
            } else {
                this.ruleJson = ruleJson;
            }
            columnName = this.ruleJson.optString("columnName");
            columnType = this.ruleJson.optString("columnType");
            symbol = this.ruleJson.optString("calcuSymbol");
            ftv = new ArrayList<>();
            JSONArray ftvArray = this.ruleJson.optJSONArray("ftv");
            if (ftvArray != null) {
                for (int i = 0; i < ftvArray.length(); i++) {
                    if (ftvArray.get(i) != null) {
                        ftv.add(ftvArray.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCondition(FactSet facts) {
        try {
            boolean execute;
            Object value = facts.getFact(columnName);
            // For a missing value the subclass is not asked at all. The result is true only for
            // column names containing '#'. For example, an absent "#os" passes, while an absent
            // "level" fails.
            if (value == null) {
                //若数据为空，则用于判断无 key 的情况
                execute = isPresetProperties(columnName);
                TDHelpers.logStrategy("CalcuSymbol：" + symbol + " Value is null and ColumnName：" + columnName + " is Preset: " + execute);
                return execute;
            } else {
                // Only non-null values reach executeWhen, so subclasses can call value.toString()
                // directly.
                execute = executeWhen(value, facts);
                TDHelpers.logStrategy("CalcuSymbol：" + symbol + " ColumnName：" + columnName + " Value：" + value + " Ftv:" + ftv.toString() + " Result：" + execute);
                return execute;
            }
        } catch (Exception e) {
            // Parse errors, failed casts and index errors from subclasses all end up here and
            // count as not met.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否预置属性
     */
    public boolean isPresetProperties(String columnName) {
        if (columnName != null) {
            // Any '#' anywhere in the name counts, not only a leading one.
            return columnName.contains("#");
        } else {
            return false;
        }
    }

    /**
     * 判断每个具体规则的事件是否成立
     */
    public abstract boolean executeWhen(Object value, FactSet facts);
}
