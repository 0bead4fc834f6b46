/*
 * Base class for a platform bridge. One subclass instance is registered through setDelegate into a
 * shared static slot, and callers reach it through getDelegate. Optional hooks default to no-ops
 * or empty strings. Subclasses must implement payment, event counting and the two-argument
 * customMethod.
 */
package com.ixrilin.jni;

import com.ixrilin.util.IxriLinStarBundle;

public abstract class SdkBridge {
    /**
     * Shared by all instances and null until setDelegate is called, so getDelegate returns null
     * before any bridge is registered.
     */
    static SdkBridge m_delegate = null;
    public boolean IsShowAdCustomize = false;

//    ====================================== GET
    public static SdkBridge getDelegate() {
        return m_delegate;
    }

    public String getLeaderBoardId(int type) {
        return "";
    }



//    ====================================== SET
    public void setDelegate(SdkBridge delegate) {
        // Writes the static slot, so any instance can replace the delegate for every caller; the
        // last call wins.
        m_delegate = delegate;
    }



//    ====================================== FUNC
    public void InitSdk(int statusNumber) { }
    public void closeAD(int type) { }
    public void UnitySendMessage(String gameObject, String callbackName, String message) { }
    public void showAD(int type, String adPos) { }
    public void showAD(int type, String adPos, int width, int height) { }

    abstract public void toPay(int productId, int tag);

    abstract public void onEventCount(String eventName, IxriLinStarBundle bundle) ;

    abstract public void customMethod(String tag, String jsonStr);

    public void customMethod(String tag, String Key, String jsonStr){}
    public String customMethodByString(String tag, String jsonStr) { return ""; }

    public String customMethodByString(String tag, String Key, String jsonStr) { return ""; }
}
