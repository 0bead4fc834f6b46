/*
 * JSON model of an ad parameter: a delay, a request count and three string values.
 */
package com.ixrilin.model;

import json.JsonKey;

public class IxriLinStarParamAd {
    @JsonKey(name = "Delay")
    public double Delay;
    @JsonKey(name = "Requests")
    public int Requests;
    @JsonKey(name = "Value")
    public String Value;
    @JsonKey(name = "OtherValue")
    public String OtherValue;
    @JsonKey(name = "TestValue")
    public String TestValue;
}
