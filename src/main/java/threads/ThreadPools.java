package threads;

import java.util.concurrent.ExecutorService;

/**
 * The shared ad thread pools, created on first use by the ad adapter.
 */
public final class ThreadPools {
    public static ExecutorService fixedPool;
    public static ExecutorService boundedPool;
}
