/*
 * Data model for one condition read from JSON by fastjson2: an expression, a key, an integer value
 * and a free text extra field.
 */
package com.ixrilin.ad.data;

import com.ixrilin.model.IxriLinStarModelBase;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarAdCondition extends IxriLinStarModelBase {
    @JSONField(name = "expression")
    public String expression;
    @JSONField(name = "key")
    public String key;
    @JSONField(name = "value")
    public int value;
    @JSONField(name = "extra")
    public String extra;
}
