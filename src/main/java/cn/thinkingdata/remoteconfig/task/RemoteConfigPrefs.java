package cn.thinkingdata.remoteconfig.task;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The queue the remote-config API calls are posted to, one at a time in order, and the strategy
 * module's preferences (td_strategy_sp).
 */
public final class RemoteConfigPrefs {
    private static RemoteConfigPrefs instance;
    private static final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "td.remote.config.api");
        t.setDaemon(true);
        return t;
    });

    public Object preferences;
    public final Object owner;

    public RemoteConfigPrefs(Object owner) {
        this.owner = owner;
    }

    public static synchronized RemoteConfigPrefs getInstance() {
        if (instance == null) instance = new RemoteConfigPrefs(null);
        return instance;
    }

    /** Keeps the strategy database's last known change time (td_modify_time). */
    public void saveModifyTime(String value) {
        SharedPreferences prefs = (SharedPreferences) preferences;
        if (prefs != null) prefs.edit().putString("td_modify_time", value).apply();
    }

    /** A failing call is reported and does not stop the queue. */
    public void post(Runnable task) {
        queue.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
