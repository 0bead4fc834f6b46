/*
 * JSON model of an ad parameter: a delay, a request count and three string values.
 */
package com.ixrilin.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarParamAd {
    @JSONField(name = "Delay")
    public double Delay;
    @JSONField(name = "Requests")
    public int Requests;
    @JSONField(name = "Value")
    public String Value;
    @JSONField(name = "OtherValue")
    public String OtherValue;
    @JSONField(name = "TestValue")
    public String TestValue;
}
