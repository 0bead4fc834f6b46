package cn.thinkingdata.strategy.task;

import app.callback.ActivityCallback;
import app.log.AdLog;

/**
 * One callback object, its role chosen by kind: 26, the activity's message callback, which only
 * notes each message the main handler had no case for. The ad units' revenue listener is
 * RevenueListener.
 */
public final class ActivityMessageCallback implements ActivityCallback {
    public final Object target;
    public final int kind;

    public ActivityMessageCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void notifyMessage() {
        AdLog.logDebugWithTag("live_common", "notifyMessage");
    }
}
