/*
 * Static entry point of the strategy SDK. init checks its arguments, stores the application
 * context and queues a StrategyInitTask on the TaskExecutor, and enableLog queues a LogSwitchTask
 * in the same way. StrategyInitTask reads and sets the initialized flag through isInitialized and
 * markInitialized. The static block registers a remote-config receiver and a remote-status
 * observer once, when the class loads, so they are in place before init is called.
 */
package cn.thinkingdata.strategy;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.core.receiver.TDAnalyticsObservable;
import cn.thinkingdata.remoteconfig.TDRemoteConfig;
import cn.thinkingdata.remoteconfig.receiver.RemoteConfigReceiver;
import cn.thinkingdata.remoteconfig.receiver.TDRemoteConfigObservable;
import cn.thinkingdata.strategy.core.result.ReviewHelper;
import cn.thinkingdata.strategy.core.result.TDStrategyResultListener;
import cn.thinkingdata.strategy.receiver.RemoteStatusObserver;
import cn.thinkingdata.strategy.task.TaskExecutor;

import java.util.ArrayList;

import org.json.JSONObject;

public class TDStrategy {

    /**
     * Set only through markInitialized; this class never clears it.
     */
    private static boolean isHasInit;
    /**
     * Application context, stored by init before the init task is queued and then read by that
     * task.
     */
    public static Context mContext;

    static {
        TDAnalyticsObservable.getInstance().registerObserver(new RemoteConfigReceiver(1));
        TDRemoteConfigObservable.getInstance().addObserver(new RemoteStatusObserver());
    }

    public static boolean isInitialized() {
        return isHasInit;
    }

    public static void markInitialized() {
        isHasInit = true;
    }

    public static void enableLog(boolean enabled) {
        TaskExecutor.getInstance().execute(new LogSwitchTask(enabled));
    }

    public static void fetch() {
        // Passes an empty first argument along with the td_strategy template code.
        TDRemoteConfig.fetch("", "td_strategy");
    }

    public static void setTriggerListener(TDStrategyResultListener listener) {
        ReviewHelper helper = ReviewHelper.getInstance();
        // Checking and adding happen under a lock on the shared ReviewHelper. Later listeners are
        // ignored rather than swapped in, and a null passed first is stored as well and blocks any
        // later listener.
        synchronized (helper) {
            // 只保留第一个注册的监听器
            if (((ArrayList) helper.holder).size() == 0) {
                ((ArrayList) helper.holder).add(listener);
            }
        }
    }

    public static void init(Context context, TDStrategySettings settings) {
        // Bad input is dropped without notice: a null context or settings, or an empty appId or
        // serverUrl, means nothing is queued.
        if (context == null || settings == null || TextUtils.isEmpty(settings.appId) || TextUtils.isEmpty(settings.serverUrl)) {
            return;
        }

        // The static field holds the application context, while the init task still receives the
        // caller's context.
        mContext = context.getApplicationContext();

        TaskExecutor.getInstance().execute(new StrategyInitTask(context, settings));
    }

    public static void init(Context context, String appId, String serverUrl) {
        init(context, new TDStrategySettings(appId, serverUrl));
    }

    @Deprecated
    public static void addClientParams(JSONObject value) {
        TDRemoteConfig.addClientParams(value);
    }

    @Deprecated
    public static void removeClientParam(String key) {
        TDRemoteConfig.removeClientParam(key);
    }

    public static String getSDKVersion() {
        return "1.2.3";
    }

    public enum TDStrategyMode {

        NORMAL,
        DEBUG
    }
}
