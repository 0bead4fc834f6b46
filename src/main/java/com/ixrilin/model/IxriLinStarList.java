/*
 * Generic JSON model wrapping a list of values under the mValue key, with helpers to append and
 * count.
 */
package com.ixrilin.model;

import json.JsonKey;

import java.util.ArrayList;
import java.util.List;

public class IxriLinStarList<K> extends IxriLinStarModelBase {
    @JsonKey(name = "mValue")
    public List<K> mValue = new ArrayList<>();
    
    public void addData(K data) {
        mValue.add(data);
    }
    
    public int size() {
        return mValue.size();
    }
}
