/*
 * JSON model of a keyed value stored as a string, with getters that parse it once into a typed
 * field and cache the result.
 */
package com.ixrilin.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarFBCData extends IxriLinStarModelBase {
    
    @JSONField(name = "mSource")
    public int mSource = 0;
    @JSONField(name = "mKey")
    public String mKey = "";
    @JSONField(name = "mValue")
    public String mValue = "";
    @JSONField(name = "mDataType")
    public int mDataType;
    
    private transient int mInt = 0;
    private transient long mLong;
    private transient double mDouble;
    private transient boolean mBool;
    
    /**
     * One flag serves all four getters: after the first getter runs, the others skip parsing and
     * return their unset default, so only the getter matching mDataType should be used.
     */
    private transient boolean isParse = false;

    @JSONField(serialize = false)
    public boolean getBool() {
        if (!isParse) {
            isParse = true;
            mBool = Boolean.parseBoolean(mValue);
        }
        return mBool;
    }
    
    @JSONField(serialize = false)
    public double getDouble() {
        if (!isParse) {
            isParse = true;
            mDouble = Double.parseDouble(mValue);
        }
        return mDouble; 
    }

    @JSONField(serialize = false)
    public int getInt() {
        // The flag is set before parsing, so if the first call throws NumberFormatException, later
        // calls return the cached 0.
        if (!isParse) {
            isParse = true;
            mInt = Integer.parseInt(mValue);
        }
        return mInt;
    }

    @JSONField(serialize = false)
    public long getLong() {
        if (!isParse) {
            isParse = true;
            mLong = Long.parseLong(mValue);
        }
        return mLong;
    }
}
