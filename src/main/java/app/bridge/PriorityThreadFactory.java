package app.bridge;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names worker threads and gives them the priority it was made with (Thread priorities 1-10; 0
 * keeps the default).
 */
public final class PriorityThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();
    public final int priority;

    public PriorityThreadFactory() {
        this(0);
    }

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "worker-" + count.incrementAndGet());
        thread.setDaemon(true);
        if (priority >= Thread.MIN_PRIORITY && priority <= Thread.MAX_PRIORITY) thread.setPriority(priority);
        return thread;
    }
}
