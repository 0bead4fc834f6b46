/*
 * Matches when at least one row of an array of objects satisfies a nested group of filters.
 * executeWhen first turns the fact value into a list of per-row FactSets, accepting a JSONArray, a
 * List, a JSONObject array or a single JSONObject. It then reads the two-level "filts" structure
 * from the rule JSON and strips a table prefix from each child column name. It builds a
 * CompositeRule with the rule's "relation" and tests the rows one by one. The caller's
 * #zone_offset fact is copied into every row so that time filters inside rows use the same zone.
 */
package cn.thinkingdata.strategy.rules.filters.contition;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.strategy.rules.annotation.Action;
import cn.thinkingdata.strategy.rules.annotation.Condition;
import cn.thinkingdata.strategy.rules.annotation.RuleComponent;
import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.support.composite.CompositeRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数组中是否个存在一行满足条件
 */
@RuleComponent
public class ARRAY_ROW_EXIST_INCLUDERule extends PropertiesRule {

    /**
     * Handed to TDHelpers.buildRules so the nested filters parse times with this rule's zone.
     */
    private final double zoneOffset;

    public ARRAY_ROW_EXIST_INCLUDERule(JSONObject ruleJson, double zoneOffset) {
        super(ruleJson);
        this.zoneOffset = zoneOffset;
    }

    @Override
    public boolean executeWhen(Object value, FactSet facts) {
        if ("array_row".equals(columnType)) {
            List<FactSet> matchResult = new ArrayList<>();
            // Elements that are not JSONObjects, and null array slots, are skipped, so they can
            // never satisfy the group. A value of any other type leaves matchResult empty, which
            // ends as false.
            if (value instanceof JSONArray) {
                JSONArray rowJsonArray = (JSONArray) value;
                for (int i = 0; i < rowJsonArray.length(); i++) {
                    Object itemValue = rowJsonArray.opt(i);
                    if (itemValue instanceof JSONObject) {
                        matchResult.add(TDHelpers.factsOf((JSONObject) itemValue));
                    }
                }
            } else if (value instanceof List) {
                for (Object item : (List) value) {
                    if (item instanceof JSONObject) {
                        matchResult.add(TDHelpers.factsOf((JSONObject) item));
                    }
                }

            } else if (value instanceof JSONObject[]) {
                for (JSONObject item : (JSONObject[]) value) {
                    if (item != null) {
                        matchResult.add(TDHelpers.factsOf(item));
                    }
                }
            } else if (value instanceof JSONObject) {
                matchResult.add(TDHelpers.factsOf((JSONObject) value));
            }

            // Without an outer "filts" array there is nothing to test, so the result is false.
            JSONArray fitsJsonArray = ruleJson.optJSONArray("filts");
            if (fitsJsonArray == null) {
                return false;
            }
            try {
                if (fitsJsonArray.length() > 0) {
                    for (int i = 0; i < fitsJsonArray.length(); i++) {
                        JSONObject fitsJsonObj = fitsJsonArray.optJSONObject(i);
                        if (fitsJsonObj != null) {
                            JSONArray fitsChildJsonArray = fitsJsonObj.optJSONArray("filts");
                            if (fitsChildJsonArray == null || fitsChildJsonArray.length() <= 0) {
                                continue;
                            } else {
                                for (int j = 0; j < fitsChildJsonArray.length(); j++) {
                                    JSONObject fitsChildJsonObj = fitsChildJsonArray.optJSONObject(j);
                                    if (fitsChildJsonObj != null) {
                                        String columName = fitsChildJsonObj.optString("columnName");
                                        // A child name of the form "prefix.field" becomes "field"
                                        // so that it matches the keys of the row FactSets. For
                                        // example, "items.price" becomes "price". Names with more
                                        // than one dot are left unchanged. The edit is written
                                        // back into ruleJson itself, so later calls see the
                                        // already stripped name.
                                        if (columName.contains(".")) {
                                            String[] columNameArray = columName.split("\\.");
                                            if (columNameArray.length == 2) {
                                                fitsChildJsonObj.put("columnName", columNameArray[1]);
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
                    // Built only after every child name has been rewritten, so the nested rules
                    // read the row-level keys.
                    CompositeRule groupRule = TDHelpers.buildRules(ruleJson.optInt("relation"), fitsJsonArray, zoneOffset);
                    return isRowTypeCondition(groupRule, matchResult, facts.getFact("#zone_offset"));
                } else {
                    return false;
                }
            } catch (Exception e) {
                // do nothing
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * 数据中的一行数据是否满足条件
     */
    public boolean isRowTypeCondition(CompositeRule rule, List<FactSet> matchResult, Object offset) {
        // Rows are tested in order and the loop stops at the first match. A null rule or an empty
        // row list gives false.
        if (rule != null) {
            for (FactSet rowFact : matchResult) {
                // This changes the row FactSet in place; each row comes from a fresh factsOf call
                // in executeWhen.
                rowFact.putFact("#zone_offset", offset);
                if (rule.evaluate(rowFact)) {
                    //有一行数据满足条件即可
                    return true;
                }
            }
        } else {
            return false;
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
