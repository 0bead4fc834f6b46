/*
 * JSON model pairing an integer index with a string value.
 */
package com.ixrilin.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarParamIdx {
    @JSONField(name = "Idx")
    public int Idx;
    @JSONField(name = "Value")
    public String Value;
}
