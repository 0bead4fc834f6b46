/*
 * Repeatedly fetches remote-config templates on the handler's looper. Messages 1 and 2 snapshot
 * the owner's normal or debug template list and post one fetch task per template to
 * RemoteConfigPrefs. They then send themselves again after their interval. Message 3 fetches the
 * single template it carries, once.
 */
package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dispatch2.DispatchTask;

import cn.thinkingdata.remoteconfig.task.RemoteConfigPrefs;
import cn.thinkingdata.remoteconfig.task.StringPair;
import cn.thinkingdata.remoteconfig.task.TimerWorker;

import java.util.ArrayList;

/**
 * The remote-config timer: message 1 fetches the templates in normal mode again (every 10
 * minutes), message 2 those in debug mode (every 5 s), message 3 the one template it carries,
 * after a throttle.
 */
public final class RemoteConfigTimerHandler extends Handler {
    public static final long NORMAL_INTERVAL = 600000L;
    public static final long DEBUG_INTERVAL = 5000L;
    public final TimerWorker owner;
    public final int kind;

    public RemoteConfigTimerHandler(TimerWorker owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    private static void fetch(StringPair pair) {
        RemoteConfigPrefs.getInstance().post(new DispatchTask(16, pair.key, pair.value));
    }

    private void fetchAll(ArrayList list, int what, long interval) {
        ArrayList<StringPair> pairs;
        // The copy is taken under the list's own lock, so the owner must synchronize on the same
        // list object when it changes it; the posts then run outside the lock.
        synchronized (list) {
            pairs = new ArrayList<StringPair>(list);
        }
        for (StringPair pair : pairs) fetch(pair);
        // The handler reschedules itself only while templates exist. An empty list ends the cycle:
        // if there are no debug templates, message 2 runs once and stops until someone sends it
        // again.
        if (!pairs.isEmpty()) sendEmptyMessageDelayed(what, interval);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fetchAll(owner.normalModeTemplates, 1, NORMAL_INTERVAL);
                break;
            case 2:
                fetchAll(owner.debugModeTemplates, 2, DEBUG_INTERVAL);
                break;
            case 3:
                // msg.obj must be a StringPair; this path never reschedules.
                fetch((StringPair) msg.obj);
                break;
            default:
                break;
        }
    }
}
