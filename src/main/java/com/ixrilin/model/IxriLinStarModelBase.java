/*
 * Common base for the JSON models, giving each one a serialized string form.
 */
package com.ixrilin.model;

import base.BaseData;

import com.alibaba.fastjson2.annotation.JSONField;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONWriter;

public class IxriLinStarModelBase extends BaseData {
    @Override
    @JSONField(serialize = false)
    public String toString() {
        return JSON.toJSONString(this, new JSONWriter.Feature[0]);
    }

    @JSONField(serialize = false)
    public String toJSString() {
        // Swaps double quotes for single ones and unquotes nested arrays and objects, so
        // {"a":"[1]"} becomes {'a':[1]}.
        return toString().replace("\"", "'").replace("'[", "[").replace("]'", "]").replace("'{", "{").replace("}'", "}");
    }
}
