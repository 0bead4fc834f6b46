/*
 * JSON model pairing an integer index with a string value.
 */
package com.ixrilin.model;

import json.JsonKey;

public class IxriLinStarParamIdx {
    @JsonKey(name = "Idx")
    public int Idx;
    @JsonKey(name = "Value")
    public String Value;
}
