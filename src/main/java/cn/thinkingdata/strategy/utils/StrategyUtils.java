package cn.thinkingdata.strategy.utils;

import android.util.Pair;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.router.TRouter;
import cn.thinkingdata.core.router.provider.IAnalyticsProvider;
import cn.thinkingdata.strategy.core.trigger.entity.RelationProp;

import org.json.JSONObject;

import java.util.ArrayList;

import sdk.SdkRuntime;

/**
 * The strategy module's clock, analytics provider and reports.
 */
public final class StrategyUtils {
    /** The event that runs a push-mode-3 task without matching its trigger events. */
    public static final String[] testEvents = {"ta_channel_test_event"};
    /** The module's own events, which tasks are not matched against. */
    public static final String[] ignoredEvents = {"te_ops_client_debug_test", "te_ops_push_click", "te_ops_push_receipt"};
    /** Task ids whose arrival was already reported in this process. */
    public static final ArrayList<String> reportedTaskIds = new ArrayList<>();

    public static IAnalyticsProvider getAnalyticsProvider() {
        return SdkRuntime.getAnalyticsProvider();
    }

    /** The analytics SDK's time, or this device's when there is none. */
    public static long currentTime() {
        IAnalyticsProvider provider = getAnalyticsProvider();
        if (provider != null) {
            Pair<Long, Boolean> time = provider.getCurrentTimeStamp();
            if (time != null && time.first != null) return time.first;
        }
        return System.currentTimeMillis();
    }

    /** A debug event of the module, tracked through the analytics SDK. */
    public static void trackDebugEvent(String eventName, int debugType, String appId, JSONObject properties) {
        TRouter.getInstance().build("/thinkingdata/analytic").withAction("track").withString("eventName", eventName)
                .withString("appId", appId).withInt("from", 3).withObject("properties", properties)
                .withInt("trackDebugType", debugType).navigation();
    }

    /**
     * Logs why a task of an app and client user did not push (the code in columnName), with its
     * push id and experiment group.
     */
    public static void reportTaskRecord(RelationProp record) {
        TDHelpers.logStrategy("task " + record.longValues + " of " + record.intValues + " for " + record.doubleValues + ": code "
                + record.columnName + ", pushId " + record.stringValues + ", group " + record.boolValues);
    }
}
