/*
 * List of purchase records with a type code, mapped to JSON. mValue starts empty, and Get throws
 * IndexOutOfBoundsException outside 0..size()-1.
 */
package com.ixrilin.pay;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarPayList {
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mValue")
    public List<IxriLinStarPayData> mValue = new ArrayList();

    public IxriLinStarPayData Get(int idx) {
        return mValue.get(idx);
    }

    public void addData(IxriLinStarPayData data) {
        mValue.add(data);
    }

    public int size() {
        return mValue.size();
    }
}
