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

    public String customMethodByString(String tag, String str) {
        return "";
    }

    public String customMethodByString(String screenName, String key, String value) {
        return "";
    }

    public abstract void customMethod(String screenName, String param);

    public void customMethod(String screenName, String command, String param) {
    }

    public abstract void toPay(int type, int data);

    public void showAD(int type, String name) {
    }

    public void showAD(int type, String name, int min, int sec) {
    }

    public void closeAD(int type) {
    }

    public void UnitySendMessage(String param, String method, String message) {
    }

    public abstract void onEventCount(String key, IxriLinStarBundle value);
}
