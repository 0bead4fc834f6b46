package cn.thinkingdata.strategy.task;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The strategy module's background worker (tasks run one at a time, in order) and the preferences
 * the client values are kept in (td_remote_config_sp, set when remote config starts).
 */
public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "td.strategy.worker");
        t.setDaemon(true);
        return t;
    });

    public Object sharedPreferences;

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void putString(String key, String value) {
        SharedPreferences preferences = (SharedPreferences) sharedPreferences;
        if (preferences != null) preferences.edit().putString(key, value).apply();
    }
}
