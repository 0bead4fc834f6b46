/*
 * Common base for the JSON models, giving each one a serialized string form.
 */
package com.ixrilin.model;

import base.BaseData;

import json.JsonKey;

import com.alibaba.fastjson2.a_2;
import com.alibaba.fastjson2.h_2;
import com.alibaba.fastjson2.w_2;

public class IxriLinStarModelBase extends BaseData {
    @Override
    @JsonKey(serialize = false)
    public String toString() {
        var writerDefaults = h_2.b;
        return a_2.e(this, new w_2[0]);
    }

    @JsonKey(serialize = false)
    public String toJSString() {
        // Swaps double quotes for single ones and unquotes nested arrays and objects, so
        // {"a":"[1]"} becomes {'a':[1]}.
        return toString().replace("\"", "'").replace("'[", "[").replace("]'", "]").replace("'{", "{").replace("}'", "}");
    }
}
