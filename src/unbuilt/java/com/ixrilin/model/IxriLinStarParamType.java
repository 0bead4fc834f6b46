/*
 * JSON model pairing an integer type with a string value.
 */
package com.ixrilin.model;

import json.JsonKey;

public class IxriLinStarParamType {
    @JsonKey(name = "Type")
    public int Type;
    @JsonKey(name = "Value")
    public String Value;
}
