/*
 * Base class for a platform callback object, with one instance held in a static slot; subclasses
 * must implement customMethod, toPay and onEventCount, while every other hook does nothing or
 * returns an empty string.
 */
package com.ixrilin.jni;

import com.ixrilin.util.IxriLinStarBundle;

public abstract class IxriLinStarSdkDelegate {
    public boolean IsShowAdCustomize;
    static IxriLinStarSdkDelegate m_delegate;

    public static IxriLinStarSdkDelegate getDelegate() {
        return m_delegate;
    }

    /**
     * Though an instance method, it writes the shared static slot, so the last call wins for every
     * caller of getDelegate.
     */
    public void setDelegate(IxriLinStarSdkDelegate delegate) {
        m_delegate = delegate;
    }
    
    public void InitSdk(int type) {
    }

    public String getLeaderBoardId(int index) {
        return "";
    }

    public String customMethodByString(String key, String value) {
        return "";
    }

    public String customMethodByString(String key, String value, String info) {
        return "";
    }

    public abstract void customMethod(String key, String value);

    public void customMethod(String key, String value, String info) {
    }

    public abstract void toPay(int index, int mode);

    public void showAD(int type, String placeId) {
    }

    public void showAD(int type, String placeId, int leftMargin, int topMargin) {
    }

    public void closeAD(int type) {
    }

    public void UnitySendMessage(String gameObject, String method, String message) {
    }

    public abstract void onEventCount(String eventName, IxriLinStarBundle bundle);
}
