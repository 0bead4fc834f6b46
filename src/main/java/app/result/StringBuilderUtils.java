package app.result;

import android.os.HandlerThread;

public final class StringBuilderUtils {
    /** A started handler thread, so its looper is ready for a handler. */
    public static HandlerThread createHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }
}
