/*
 * Generic JSON model wrapping a list of values under the mValue key, with helpers to append and
 * count.
 */
package com.ixrilin.model;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class IxriLinStarList<K> extends IxriLinStarModelBase {
    @JSONField(name = "mValue")
    public List<K> mValue = new ArrayList<>();
    
    public void addData(K data) {
        mValue.add(data);
    }
    
    public int size() {
        return mValue.size();
    }
}
