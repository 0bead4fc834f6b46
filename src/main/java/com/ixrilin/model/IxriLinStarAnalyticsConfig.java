/*
 * Holds one analytics rule read from JSON and derives from it the storage keys used to count the
 * event. GetEventKey builds and caches the base key, and SetKeyValue derives the index and
 * singular variants from it. The two list getters parse their value strings lazily on first use.
 * Transient fields are left out of serialization.
 */
package com.ixrilin.model;

import constants.EventNames;

import com.alibaba.fastjson2.annotation.JSONField;

import app.util.TypeSuffixUtil;




import java.util.List;

public class IxriLinStarAnalyticsConfig {
    @JSONField(name = "IxriLinStarEventName")
    public String IxriLinStarEventName;
    @JSONField(name = "IxriLinStarTimeType")
    public int IxriLinStarTimeType = 0;
    @JSONField(name = "TimeValue")
    public int TimeValue = 0;
    @JSONField(name = "IxriLinStarConditionType")
    public int IxriLinStarConditionType = 0;
    @JSONField(name = "Evaluator")
    public String Evaluator = "";
    @JSONField(name = "FirebaseValue")
    public String FirebaseValue = "";
    @JSONField(name = "SingularValue")
    public String SingularValue = "";
    @JSONField(name = "Status")
    public int Status = 1;
    
    public transient String EventKey;
    public transient String EventKeyIdx;
    public transient String EventSingularKey;
    public transient String EventSingularKeyIdx;
    private transient List<Double> mFirebaseList;
    private transient List<Double> mSingularList;

    /**
     * Returns null when FirebaseValue is null, empty or "[]"; nothing is cached then, so the check
     * repeats on every call. GetSingularList follows the same rule.
     */
    public List<Double> GetFirebaseList() {
        if (null == mFirebaseList) {
            String str = FirebaseValue;
            if (!TypeSuffixUtil.isNullOrEmpty(str) && !str.equals("[]")) {
                mFirebaseList = com.alibaba.fastjson2.JSON.parseArray(FirebaseValue, Double.class);
            }
        }
        return mFirebaseList;
    }

    public List<Double> GetSingularList() {
        if (null == mSingularList) {
            String str = SingularValue;
            if (!TypeSuffixUtil.isNullOrEmpty(str) && !str.equals("[]")) {
                mSingularList = com.alibaba.fastjson2.JSON.parseArray(SingularValue, Double.class);
            }
        }
        return mSingularList;
    }
    
    /**
     * The singular index key is built from EventSingularKey, so these assignments must keep this
     * order.
     */
    public void SetKeyValue() {
        EventKey = GetEventKey();
        EventKeyIdx = EventKey + "Idx";
        EventSingularKey = EventKey + "S";
        EventSingularKeyIdx = EventSingularKey + "Idx";
    }
    
    /**
     * Caches the key in EventKey, so later changes to the rule fields are not reflected. Example:
     * name Ad, time type 102, TimeValue 24, condition 50401 and Evaluator v>0.1&&v<0.5 give
     * AdNew24hEcpm0_1to0_5e.
     */
    public String GetEventKey() {
        if (TypeSuffixUtil.isNullOrEmpty(EventKey)) {
            StringBuilder builder = TypeSuffixUtil.sharedBuilder;
            builder.setLength(0);
            builder.append(IxriLinStarEventName);
            if (IxriLinStarTimeType == 101) {
                builder.append("Day");
            }
            else if (IxriLinStarTimeType == 102) {
                builder.append("New").append(TimeValue).append("h");
            }
            if (IxriLinStarConditionType == 50401) {
                // Splitting on the operators leaves the thresholds at odd indexes: v>=0.5 gives
                // [v, 0.5], and a two-sided range gives four parts. Any other count adds only Ecpm
                // and e.
                var splits = Evaluator.split("(<=)|(>=)|(>)|(<)|(==)|(&&)|(\\|\\|)");
                builder.append("Ecpm");
                if (splits.length == 2) {
                    builder.append(splits[1].replace('.', '_'));
                }
                else if (splits.length == 4) {
                    builder.append(splits[1].replace('.', '_')).append("to").append(splits[3].replace('.', '_'));
                }
                builder.append('e');
                // Evaluator is rewritten only on the first build, because later calls return the
                // cached key.
                Evaluator = Evaluator.replace(EventNames.ECPM_PLACEHOLDER, "#{ecpm}");
            }
            EventKey = builder.toString();
            builder.setLength(0);
        }
        return EventKey;
    }
}
