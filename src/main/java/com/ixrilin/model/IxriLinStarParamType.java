/*
 * JSON model pairing an integer type with a string value.
 */
package com.ixrilin.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarParamType {
    @JSONField(name = "Type")
    public int Type;
    @JSONField(name = "Value")
    public String Value;
}
