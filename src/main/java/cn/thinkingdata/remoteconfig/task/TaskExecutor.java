package cn.thinkingdata.remoteconfig.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The remote-config module's background worker: tasks run one at a time, in order.
 */
public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "td.remote.config.worker");
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
