/*
 * Pooled wrapper around an Android Bundle, with a tag and a type, that carries event parameters.
 * obtain takes an instance from ObjectPool or creates one, then empties its bundle. Callers fill
 * it through ofString or putTyped, and recycle returns it to the pool. The bundle is cleared at
 * the next obtain, not at recycle.
 */
package com.ixrilin.util;

import android.os.Bundle;

import base.BaseData;

import pool.ObjectPool;

import app.util.StringUtils;

public class IxriLinStarBundle extends BaseData {
    public String tag = "";
    public int type;
    public Bundle bundle;

    public static IxriLinStarBundle obtain() {
        IxriLinStarBundle work = ObjectPool.obtain(IxriLinStarBundle.class);
        // A null from the pool falls back to a new instance.
        if (work == null) {
            work = new IxriLinStarBundle();
        }

        // A reused instance keeps its old bundle, which is cleared here so earlier values don't
        // carry over.
        if (work.bundle != null) {
            work.bundle.clear();
        }
        else {
            work.bundle = new Bundle();
        }

        return work;
    }

    public static IxriLinStarBundle ofString(String key, String value) {
        IxriLinStarBundle bd = obtain();
        bd.bundle.putString(key, value);
        return bd;
    }

    public final void recycle() {
        // Only tag is reset; type keeps its old value when the instance is reused.
        tag = "";
        ObjectPool.release(this);
    }

    public final Bundle cloneBundle() {
        return (Bundle) bundle.clone();
    }

    // The key's type suffix selects the value type and is cut off before storing.
    public final void putTyped(String key, String value) {
        if (bundle != null) {
            int keyLength = key.length();
            int type2 = StringUtils.getValueType(key);
            // Each typed branch drops a fixed number of trailing characters: 5 for codes 4 and 2,
            // 4 for code 1, 7 for code 3. For example, a 12-character key with code 1 is stored
            // under its first 8 characters. Parse errors from parseInt, parseLong or parseDouble
            // propagate, while parseBoolean yields false for anything but "true" in any case.
            if (type2 == 4) {
                bundle.putBoolean(key.substring(0, keyLength - 5), Boolean.parseBoolean(value));
            }
            else if (type2 == 1) {
                bundle.putInt(key.substring(0, keyLength - 4), Integer.parseInt(value));
            }
            else if (type2 == 2) {
                bundle.putLong(key.substring(0, keyLength - 5), Long.parseLong(value));
            }
            else if (type2 == 3) {
                bundle.putDouble(key.substring(0, keyLength - 7), Double.parseDouble(value));
            }
            else{
                // Any other code stores the whole key unchanged, with the value as a string.
                bundle.putString(key, value);
            }
        }
    }

    @Override
    public final String toString() {
        return tag + ";bundle=" + bundle.toString();
    }
}
