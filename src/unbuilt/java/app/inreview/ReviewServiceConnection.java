/*
 * Holds the state of one service binding: the bound flag, the connection object, the remote
 * interface and a set of TaskCompletionSources still waiting on it. getHandler supplies a Handler
 * whose looper thread is created once per service name and shared by every instance.
 * UnbindOrUnlinkTask resets the binding fields and, on unbind, calls failPendingTasks.
 */
package app.inreview;

import app.ipc.BoundServiceConnection;
import app.ipc.ServiceDeathRecipient;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReviewServiceConnection {
    /**
     * Static and keyed by service name, so every instance with the same name reuses one
     * HandlerThread; all access synchronizes on the map itself.
     */
    public static final HashMap handlersByName = new HashMap();
    public final WeakReference callbackRef;
    public final Context context;
    public final ServiceLogger logger;
    public final String serviceName;
    public final Intent bindIntent;
    public boolean bound;
    public BoundServiceConnection serviceConnection;
    public ReviewService service;
    public final ArrayList pendingRequests = new ArrayList();
    public final HashSet pendingTasks = new HashSet();
    public final Object lock = new Object();
    public final ServiceDeathRecipient deathRecipient = new ServiceDeathRecipient(this, 1);
    public final AtomicInteger requestCount = new AtomicInteger(0);

    public ReviewServiceConnection(Context context, ServiceLogger logger, Intent bindIntent) {
        this.context = context;
        this.logger = logger;
        this.serviceName = "com.google.android.finsky.inappreviewservice.InAppReviewService";
        this.bindIntent = bindIntent;
        this.callbackRef = new WeakReference(null);
    }

    /**
     * Starts the thread lazily on the first call. The check and the insert run under one monitor,
     * so two callers cannot start two threads for the same name.
     */
    public final Handler getHandler() {
        HashMap handlersByName = ReviewServiceConnection.handlersByName;
        synchronized (handlersByName) {
            if (!handlersByName.containsKey(serviceName)) {
                HandlerThread handlerThread = new HandlerThread(serviceName, 10);
                handlerThread.start();
                handlersByName.put(serviceName, new Handler(handlerThread.getLooper()));
            }
            return (Handler) handlersByName.get(serviceName);
        }
    }

    /**
     * Completes every waiting task with a RemoteException whose message is the service name
     * followed by " : Binder has died.", then empties the set under lock. trySetException leaves
     * tasks that are already completed unchanged, so repeated calls have no further effect.
     */
    public final void failPendingTasks() {
        synchronized (lock) {
            Iterator it = pendingTasks.iterator();
            while (it.hasNext()) {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) it.next();
                String name = String.valueOf(serviceName);
                taskCompletionSource.trySetException(new RemoteException(name.length() != 0 ? name.concat(" : Binder has died.") : new String(" : Binder has died.")));
            }
            pendingTasks.clear();
        }
    }
}
