package cn.thinkingdata.remoteconfig.task;

import android.content.Context;
import android.content.SharedPreferences;

import cn.thinkingdata.remoteconfig.core.RemoteConfigClient;
import cn.thinkingdata.strategy.task.TaskExecutor;

import org.json.JSONObject;

/**
 * One class with several roles. The constructor used decides what state and lock hold, and each
 * method casts them to the types its role expects. A method called on an instance built for
 * another role fails with ClassCastException. The built copy keeps the remote-config role, the
 * client values (state) under their lock; the other roles stay in src/unbuilt/java with the SDKs
 * they need.
 */
public final class ConfigStateHolder {
    public static volatile ConfigStateHolder instance;

    public Object state;
    public Object lock;

    /**
     * getInstance uses 0: a plain lock and a null state for ensureJsonLoaded to fill.
     */
    public ConfigStateHolder(int type) {
        lock = new Object();
    }

    /**
     * The shared instance starts with a null state, so the JSON is only read on the first
     * ensureJsonLoaded.
     */
    public static ConfigStateHolder getInstance() {
        if(instance == null) {
            synchronized (ConfigStateHolder.class) {
                if(instance == null){
                    instance = new ConfigStateHolder(0);
                }
            }
        }
        return instance;
    }

    /**
     * Takes no lock itself; ValueIncrementTask calls it while holding lock. It expects state to be
     * null or a JSONObject, and any other value throws ClassCastException on the cast. It loads
     * only once, and afterwards state is never null.
     */
    public void ensureJsonLoaded() {
        if((JSONObject)state == null){
            try {
                SharedPreferences preferences = (SharedPreferences) TaskExecutor.getInstance().sharedPreferences;
                // Missing or unparsable text makes the constructor throw, which moves on to the
                // td_strategy_sp store.
                String sp = preferences == null ? "" : preferences.getString("td_client_value", "");
                state = new JSONObject(sp);
            } catch (Exception e) {
                try {
                    // Without a client context this starts from an empty object.
                    String sp = RemoteConfigClient.getInstance("").context != null
                            ? RemoteConfigClient.getInstance("").context.getSharedPreferences("td_strategy_sp", Context.MODE_PRIVATE)
                            .getString("td_client_value", "{}") : "{}";
                    state = new JSONObject(sp);
                } catch (Exception e2) {
                    // The last fallback keeps state non-null so callers can cast and use it at
                    // once.
                    state = new JSONObject();
                }
            }
        }
    }
}
