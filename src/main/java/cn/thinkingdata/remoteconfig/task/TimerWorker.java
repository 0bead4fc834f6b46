/*
 * Keeps one timer worker per process. The constructor starts a background handler thread and binds
 * a timer handler to its looper. The worker also holds separate template lists for normal and
 * debug mode, a started flag, and a prefs callback built around this worker.
 */
package cn.thinkingdata.remoteconfig.task;

import android.os.HandlerThread;

import androidx.appcompat.app.RemoteConfigTimerHandler;

import java.util.ArrayList;

public final class TimerWorker {
    public static TimerWorker instance;

    public final RemoteConfigTimerHandler handler;
    public boolean started = false;
    public final RemoteConfigPrefs timerCallback = new RemoteConfigPrefs(this);

    public final ArrayList normalModeTemplates = new ArrayList();
    public final ArrayList debugModeTemplates = new ArrayList();

    public TimerWorker() {
        HandlerThread handlerThread = new HandlerThread("remote.sdk.timerWorker", 1);
        handlerThread.start();
        // The looper is taken after start(), so the handler runs its messages on that background
        // thread.
        this.handler = new RemoteConfigTimerHandler(this, handlerThread.getLooper(), 2);
    }

    public static TimerWorker getInstance() {
        if (instance == null) {
            instance = new TimerWorker();
        }
        return instance;
    }
}
