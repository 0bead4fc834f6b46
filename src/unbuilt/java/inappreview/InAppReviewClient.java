/*
 * Holds the state for a bound connection to the in-app review service: the context used to bind,
 * the intent, the current service interface and connection, the bound flag and the pending tasks.
 * getHandler returns a Handler on a background HandlerThread, created once per component name and
 * shared by every client in the process. failPendingTasks, under lock, completes every pending
 * task with a RemoteException and empties the set.
 */
package inappreview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.emoji2.text.s_2;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import binder.BinderDeathRecipient;

import service.ServiceConnectionImpl;

public final class InAppReviewClient {
    /**
     * Static, so it is shared across all clients and keyed by component name; access is guarded by
     * synchronizing on the map itself.
     */
    public static final HashMap<String, Handler> handlerThreads = new HashMap<>();
    public boolean bound;
    public final Context context;
    public final BinderDeathRecipient deathRecipient;
    public final Intent intent;
    public IInterface service;
    public ServiceConnectionImpl serviceConnection;
    public final s_2 logger;
    public final AtomicInteger pendingCounter = new AtomicInteger(0);
    public final String componentName;
    public final ArrayList pendingRequests = new ArrayList<>();
    public final WeakReference<Object> contextRef;
    public final HashSet<TaskCompletionSource> pendingTasks = new HashSet<>();
    /**
     * Guards pendingTasks; failPendingTasks holds it while it iterates and clears the set.
     */
    public final Object lock = new Object();

    public InAppReviewClient(Context context, s_2 logger, Intent intent) {
        this.deathRecipient = new BinderDeathRecipient(this, 1);
        this.context = context;
        this.logger = logger;
        this.componentName = "com.google.android.finsky.inappreviewservice.InAppReviewService";
        this.intent = intent;
        this.contextRef = new WeakReference<>((Object) null);
    }

    public final Handler getHandler() {
        HashMap<String, Handler> handlers = handlerThreads;
        Handler handler;
        synchronized (handlers) {
            if (!handlers.containsKey(this.componentName)) {
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND. The thread is started before
                // its Looper is taken, so getLooper has one to return.
                HandlerThread handlerThread = new HandlerThread(this.componentName, 10);
                handlerThread.start();
                handlers.put(this.componentName, new Handler(handlerThread.getLooper()));
            }
            handler = handlers.get(this.componentName);
        }
        return handler;
    }

    public final void failPendingTasks() {
        synchronized (this.lock) {
            Iterator<TaskCompletionSource> it = this.pendingTasks.iterator();
            while (it.hasNext()) {
                // Each task is failed with a RemoteException naming the component followed by " :
                // Binder has died."; tasks that are already complete keep their result.
                it.next().trySetException(new RemoteException(String.valueOf(this.componentName).concat(" : Binder has died.")));
            }
            this.pendingTasks.clear();
        }
    }
}
