/*
 * Runs one of about thirty small jobs, chosen by kind, each of which casts its two operands to the
 * types that job expects. The jobs cover delivering future results to callbacks and continuations,
 * draining a task queue, helping with activity recreation, starting and finishing background work,
 * remote-config setup, account changes and client values, and handing signal results to a
 * callback. The constructors only store their arguments. All the work happens in run, and toString
 * is special only for kind 0. Callers must pair each kind with operands of the matching types, or
 * run fails with a ClassCastException.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import ads.InterstitialController;

import androidx.fragment.app.n0_2;
import androidx.work.Worker;

import auth.AuthenticationComponent;

import callbacks.PostedTask;
import callbacks.ValueConsumer;

import cn.thinkingdata.core.receiver.TDNetWorkObservable;
import cn.thinkingdata.core.router.provider.IAnalyticsProvider;
import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.utils.MessageDigestUtils;
import cn.thinkingdata.core.utils.NetWorkUtils;
import cn.thinkingdata.remoteconfig.TDRemoteConfigSettings;
import cn.thinkingdata.remoteconfig.receiver.TDRemoteConfigObservable;
import cn.thinkingdata.remoteconfig.sysconfig.SystemConfigManager;
import cn.thinkingdata.remoteconfig.user.ClientUserManager;
import cn.thinkingdata.strategy.core.result.TDStrategyResult;
import cn.thinkingdata.strategy.core.result.TDStrategyResultListener;

import com.ixrilin.adapter.AccountInfo;
import com.moloco.sdk.internal.publisher.M_2;

import common.SerialExecutor;
import common.ServiceVersion;

import config.ConfigStore;

import context.EmptyContext;

import coroutines.CancellableContinuation;
import coroutines.Dispatcher;
import coroutines.ErrorLogger;
import coroutines.ResultValue;

import delay.DelayedWorkTracker;

import errors.ErrorCode;
import errors.ErrorReporter;

import failure.FailureAccess;

import foreground.ForegroundTracker;

import futureutil.FutureResults;

import handlers.HandlerDispatcher;

import app.ixrilin.dispatch.CallbackHub;

import keys.DurationKeyBuilder;

import logging.DebugLog;

import objects.ToStringBuilder;

import queue.DispatchQueue;

import recreation.RecreationCallbacks;
import recreation.RecreationMethods;

import settable.CancelledState;
import settable.WorkerScheduler;

import signals.SignalsCallback;

import spec.SignalResult;
import spec.Utils;
import spec.WorkSpec;

import strings.StringParts;

import tasks.CallbackHandler;

import threading.MainThread;

import typeface.TypefaceHolder;

import util.Conversions;

import workimpl.Processor;
import workimpl.WorkRunner;

import workutil.ForegroundRunnable;
import workutil.ForegroundUpdater;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/** Runnable whose work is selected by {@code kind} and applied to its two operands. */
public final class DispatchTask implements Runnable {

    /**
     * Kinds 0 to 28 each have their own branch in run. Any other value, negative ones included,
     * goes to the signal-result branch.
     */
    public final int kind;
    /**
     * Not final because kind 3 stores each next queued runnable here. Dispatching this same
     * instance again then resumes at that runnable.
     */
    public Object first;
    public final Object second;

    /**
     * Stores the operands without checking them, so a wrong type only shows up when run or
     * toString casts it.
     */
    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Takes the operands in reverse order; the flag is not used. */
    public DispatchTask(Object second, Object first, boolean flag, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Only kind 0 gets a descriptive form. Every other kind falls back to the default identity
     * string.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                ToStringBuilder builder = new ToStringBuilder(DispatchTask.class.getSimpleName());
                // A new a_2 node is linked after the builder's current tail and then becomes the
                // tail. The callback is stored in it, so the built string names the callback.
                cn.thinkingdata.strategy.core.result.a_2 holder = new cn.thinkingdata.strategy.core.result.a_2(6, false);
                ((cn.thinkingdata.strategy.core.result.a_2) builder.tail).d = holder;
                builder.tail = holder;
                holder.c = (ResultCallback) this.second;
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /** Merges the given values into the stored client values and persists them. */
    private final void saveClientValue() {
        // Every access to the stored client values in c happens inside this lock, with j() called
        // first. Kind 22 takes the same lock, so a merge and a removal never interleave.
        synchronized (((cn.thinkingdata.remoteconfig.task.d_2) this.second).d) {
            ((cn.thinkingdata.remoteconfig.task.d_2) this.second).j();
            // If the merge throws JSONException, only the stack trace is printed and nothing is
            // persisted for this call.
            try {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2.h((JSONObject) this.first,
                        (JSONObject) ((cn.thinkingdata.remoteconfig.task.d_2) this.second).c);
                // The whole object in c is serialised and written under "td_client_value", so the
                // preference mirrors every stored key, not just the ones merged now.
                CallbackHub.getAltInstance().putPreference("td_client_value", ((JSONObject) ((cn.thinkingdata.remoteconfig.task.d_2) this.second).c).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The string in first is the lookup argument and the JSON in second is the payload. The long
     * argument is always 0 here.
     */
    private final void dispatchStrategy() {
        cn.thinkingdata.strategy.core.task.b_2.a((String) this.first).e((JSONObject) this.second, 0L);
    }

    /**
     * first must be the Activity that hosts the interstitial held by the controller in second.
     */
    private final void showInterstitial() {
        ((InterstitialController) this.second).interstitial.show((Activity) this.first);
    }

    /**
     * first is a work id. The spec is read under the processor lock, and that lock is released
     * before the tracker lock is taken, so the two locks are never held at once.
     */
    private final void enqueueWork() {
        Processor processor = ((ForegroundTracker) this.second).workManager.processor;
        String workId = (String) this.first;
        WorkSpec workSpec;
        synchronized (processor.lock) {
            // A running foreground entry wins over an enqueued one with the same id.
            WorkRunner runner = (WorkRunner) processor.foregroundWorkMap.get(workId);
            if (runner == null) {
                runner = (WorkRunner) processor.enqueuedWorkMap.get(workId);
            }
            workSpec = runner != null ? runner.workSpec : null;
        }
        // Unknown ids and specs without constraints leave the tracker untouched.
        if (workSpec == null || !workSpec.hasConstraints()) {
            return;
        }
        // The spec is indexed by its generational id and added to the tracked list. The full list,
        // not just the new spec, is then handed to the constraints tracker, so it always sees the
        // complete set.
        synchronized (((ForegroundTracker) this.second).lock) {
            ((ForegroundTracker) this.second).workSpecsById.put(Utils.generationalId(workSpec), workSpec);
            ((ForegroundTracker) this.second).trackedWorkSpecs.add(workSpec);
            ForegroundTracker tracker = (ForegroundTracker) this.second;
            tracker.constraintsTracker.replace(tracker.trackedWorkSpecs);
        }
    }

    /**
     * The finally block guarantees that the serial executor schedules its next task even when this
     * one throws. The exception still propagates after scheduleNext runs.
     */
    private final void runAndRelease() {
        try {
            ((Runnable) this.second).run();
        } finally {
            synchronized (((SerialExecutor) this.first).lock) {
                ((SerialExecutor) this.first).scheduleNext();
            }
        }
    }

    /**
     * Called for kind 28. first is the future that yields the foreground info, and second is the
     * ForegroundRunnable whose own future receives the outcome.
     */
    private final void updateNotification() {
        // A future already in the cancelled state is left alone. No update is attempted and no
        // exception is recorded.
        if (((ForegroundRunnable) this.second).future.value instanceof CancelledState) {
            return;
        }
        try {
            // A null result is turned into an IllegalStateException further down, and the catch
            // below stores it on the runnable's future. So a worker that marks itself important
            // but returns no info fails that future instead of throwing out of run.
            androidx.work.j foregroundInfo = (androidx.work.j) ((WorkerScheduler) this.first).get();
            if (foregroundInfo != null) {
                androidx.work.r_2.d().a(ForegroundRunnable.TAG, "Updating notification for " + ((ForegroundRunnable) this.second).workSpec.workerClassName);
                ForegroundRunnable foregroundRunnable = (ForegroundRunnable) this.second;
                WorkerScheduler future = foregroundRunnable.future;
                ForegroundUpdater updater = foregroundRunnable.foregroundUpdater;
                Context context = foregroundRunnable.context;
                UUID id = foregroundRunnable.worker.getId();
                WorkerScheduler updateFuture = new WorkerScheduler();
                // The update itself runs on the updater's task executor as a c_2 task built from
                // the updater, a fresh future, the worker id, the info and the context.
                updater.taskExecutor.execute(new cn.thinkingdata.remoteconfig.user.c_2(updater, updateFuture, id, foregroundInfo, context, 1));
                // Chaining the runnable's future to the update future means the runnable completes
                // only when the update task completes, with the same outcome.
                future.setFuture(updateFuture);
                return;
            }
            throw new IllegalStateException("Worker was marked important (" + ((ForegroundRunnable) this.second).workSpec.workerClassName + ") but did not provide ForegroundInfo");
        } catch (Throwable th) {
            ((ForegroundRunnable) this.second).future.setException(th);
        }
    }

    /**
     * Each case reads first and second as the types listed for its kind and returns right after
     * its work. Cases 21 and 24 to 28 delegate to the private helpers above.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0: first is the finished future and second is the callback that gets either its
            // value or its failure.
            case 0: {
                ObservableFuture future = (ObservableFuture) this.first;
                ResultCallback callback = (ResultCallback) this.second;
                // Fast path: a trusted future that already holds a Failure hands its exception
                // straight to onFailure without going through getDone.
                if (future instanceof FailureAccess) {
                    BaseFuture baseFuture = (BaseFuture) (FailureAccess) future;
                    Throwable failure;
                    Object value;
                    if (baseFuture instanceof TrustedFuture && (value = baseFuture.value) instanceof Failure) {
                        failure = ((Failure) value).exception;
                    } else {
                        failure = null;
                    }
                    if (failure != null) {
                        callback.onFailure(failure);
                        return;
                    }
                }
                Object result;
                try {
                    // An ExecutionException is unwrapped to its cause. Any other throwable, such
                    // as a cancellation, is passed to onFailure unchanged.
                    result = FutureResults.getDone(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    callback.onFailure(th);
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the callback
                // itself is never reported back to it as a failure.
                callback.onSuccess(result);
                return;
            }
            // Kinds 1 and 2 place the continuation in opposite operands: second for kind 1, first
            // for kind 2.
            case 1:
                ((CancellableContinuation) this.second).resumeUndispatched((ResultValue) this.first);
                return;
            case 2:
                ((CancellableContinuation) this.first).resumeUndispatched((HandlerDispatcher) this.second);
                return;
            // Kind 3 drains a DispatchQueue. first is the current task and second is the queue.
            case 3: {
                int count = 0;
                DispatchQueue dispatchQueue;
                Dispatcher dispatcher;
                while (true) {
                    try {
                        ((Runnable) this.first).run();
                    } catch (Throwable th) {
                        // A task that throws is reported through the error logger, and draining
                        // goes on with the next task.
                        ErrorLogger.handleException(EmptyContext.INSTANCE, th);
                    }
                    dispatchQueue = (DispatchQueue) this.second;
                    // When the queue returns null, the loop ends and this instance is not
                    // dispatched again.
                    Runnable runnable = dispatchQueue.nextTask();
                    if (runnable == null) {
                        return;
                    }
                    this.first = runnable;
                    // After 16 tasks in a row, hand back to the dispatcher if it wants to dispatch.
                    if (++count < 16) {
                        continue;
                    }
                    // count is never reset. From the sixteenth task onward, the dispatcher is
                    // asked after every task. With a dispatcher that never needs dispatch, tasks
                    // 17, 18 and later each trigger one more check.
                    dispatcher = dispatchQueue.dispatcher;
                    if (dispatcher.isDispatchNeeded(dispatchQueue)) {
                        break;
                    }
                }
                // first already points at the next task, so the dispatcher resumes this same
                // runnable at exactly that task.
                dispatcher.dispatch(dispatchQueue, this);
                return;
            }
            // Kind 4 records the operand in second as the activity being recreated.
            case 4:
                ((RecreationCallbacks) this.first).recreatingActivity = this.second;
                return;
            case 5:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.second);
                return;
            // Kind 6: first is the target the stop method is invoked on, and second is its first
            // argument. Boolean.FALSE is always passed as the flag.
            case 6:
                try {
                    Method method = RecreationMethods.performStopWithReason;
                    // The variant that also takes a reason string is used whenever it was
                    // resolved. Otherwise the two-argument performStop is invoked.
                    if (method != null) {
                        method.invoke(this.first, this.second, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    RecreationMethods.performStop.invoke(this.first, this.second, Boolean.FALSE);
                    return;
                } catch (RuntimeException e) {
                    // Only the plain "Unable to stop" failure is passed on.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    // Any other RuntimeException, including every subclass, is swallowed without
                    // logging. Other throwables, such as reflective access failures, are logged
                    // and swallowed.
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            case 7:
                // Nothing happens when the hub's delegate is null, so the typeface in second is
                // then dropped.
                TypefaceHolder typefaceHolder = (TypefaceHolder) ((CallbackHub) this.first).delegate;
                if (typefaceHolder != null) {
                    typefaceHolder.onTypefaceRetrieved((Typeface) this.second);
                    return;
                }
                return;
            case 8:
                ((ValueConsumer) this.first).accept(this.second);
                return;
            // Kind 9 resolves the service version of the component in second, then posts the task
            // in first.
            case 9: {
                AuthenticationComponent component = (AuthenticationComponent) this.second;
                ServiceVersion serviceVersion;
                resolve: {
                    if (component.isServiceBound()) {
                        try {
                            // The version string is parsed as JSON and converted. Any failure here
                            // is reported and logged, then replaced by the fallback below.
                            String version = component.service.version();
                            serviceVersion = Conversions.toServiceVersion(new JSONObject(version));
                            break resolve;
                        } catch (Exception e) {
                            ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, e);
                            DebugLog.logError("%s: resolveIgniteServiceVersion : unable to resolve version : %s",
                                    new Object[] {"IgniteAuthenticationComponent", e.toString()});
                        }
                    }
                    // Unbound service or failed lookup: fall back to an unresolved version.
                    serviceVersion = new ServiceVersion(false, "");
                }
                component.serviceVersion = serviceVersion;
                // The task is posted to the main thread only after serviceVersion has been
                // assigned, whichever path produced it.
                MainThread.handler.post((PostedTask) this.first);
                return;
            }
            // Kind 10 starts a worker once its precondition future in first completes. The value
            // of that future is discarded; only whether get succeeds matters.
            case 10:
                if (!(((WorkRunner) this.second).future.value instanceof CancelledState)) {
                    try {
                        ((WorkerScheduler) this.first).get();
                        androidx.work.r_2.d().a(WorkRunner.TAG, "Starting work for " + ((WorkRunner) this.second).workSpec.workerClassName);
                        WorkRunner runner = (WorkRunner) this.second;
                        // The future returned by startWork is chained into the runner's future. A
                        // failure of the precondition or of startWork is stored on the runner's
                        // future instead.
                        runner.future.setFuture(runner.worker.startWork());
                    } catch (Throwable th) {
                        ((WorkRunner) this.second).future.setException(th);
                    }
                }
                return;
            // Kind 11 collects the worker's outcome. first is a description used only in log
            // messages.
            case 11: {
                String workDescription = (String) this.first;
                WorkRunner runner = (WorkRunner) this.second;
                try {
                    try {
                        androidx.work.p_2 result = (androidx.work.p_2) runner.future.get();
                        // A null result is only logged, and runner.result keeps whatever value it
                        // had before.
                        if (result == null) {
                            androidx.work.r_2.d().b(WorkRunner.TAG, runner.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            androidx.work.r_2.d().a(WorkRunner.TAG, runner.workSpec.workerClassName + " returned a " + result + ".");
                            runner.result = result;
                        }
                    } catch (CancellationException e) {
                        androidx.work.r_2 logger = androidx.work.r_2.d();
                        String tag = WorkRunner.TAG;
                        String message = workDescription + " was cancelled";
                        // Cancellation is logged at info level only when the logger's level is at
                        // most 4, which matches Log.INFO.
                        if (logger.a <= 4) {
                            Log.i(tag, message, e);
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        // Interrupted and failed waits are logged as errors, and runner.result is
                        // left unchanged.
                        androidx.work.r_2.d().c(WorkRunner.TAG, workDescription + " failed because it threw an exception/error", e);
                    }
                    return;
                } finally {
                    // finish() runs on every path, including the early return and each caught
                    // exception.
                    runner.finish();
                }
            }
            // Kind 12 applies a computed list result held by the request in second.
            case 12: {
                n0_2 request = (n0_2) this.second;
                androidx.recyclerview.widget.h_2 differ = (androidx.recyclerview.widget.h_2) request.h;
                // The result is applied only while the differ's g still equals the request's c. A
                // request whose c no longer matches is dropped.
                if (differ.g == request.c) {
                    // The old list is captured before it is replaced, because the callback that
                    // follows receives it.
                    List previousList = differ.f;
                    // e receives the new list and f receives an unmodifiable view of it. Both are
                    // set before the u_2 in first is called.
                    differ.f = Collections.unmodifiableList(differ.e = request.f);
                    ((androidx.recyclerview.widget.u_2) this.first).a(differ.a);
                    differ.a(previousList, (Runnable) request.g);
                    return;
                }
                return;
            }
            // Kind 13 bridges a future to a continuation. first is the future, second the
            // continuation.
            case 13: {
                CancellableContinuation continuation = (CancellableContinuation) this.second;
                try {
                    continuation.resumeWith(((ObservableFuture) this.first).get());
                } catch (Throwable th) {
                    // The cause is preferred over the wrapper; a throwable without a cause is used
                    // as it is.
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        cause = th;
                    }
                    // Cancellation cancels the continuation. Every other failure resumes it with a
                    // failure value.
                    if (th instanceof CancellationException) {
                        continuation.cancel(cause);
                    } else {
                        continuation.resumeWith(Conversions.failureOf(cause));
                    }
                }
                return;
            }
            // Kind 14 completes the future in first with the worker's foreground info, or with
            // whatever that call throws.
            case 14: {
                WorkerScheduler future = (WorkerScheduler) this.first;
                try {
                    future.set(((Worker) this.second).getForegroundInfo());
                } catch (Throwable th) {
                    future.setException(th);
                }
                return;
            }
            // Kind 15 logs, then hands the WorkSpec in first to the scheduler of the tracker in
            // second.
            case 15:
                androidx.work.r_2.d().a(DelayedWorkTracker.TAG, "Scheduling work " + ((WorkSpec) this.first).id);
                ((DelayedWorkTracker) this.second).scheduler.schedule((WorkSpec) this.first);
                return;
            // Kind 16 looks up the instance registered for the id in first. If none is registered,
            // the call does nothing.
            case 16: {
                cn.thinkingdata.remoteconfig.core.d_2 configCore = cn.thinkingdata.remoteconfig.core.d_2.d((String) this.first);
                if (configCore != null) {
                    configCore.b((String) this.second, 1, true);
                    return;
                }
                return;
            }
            // Kind 17 initialises remote config. first holds the settings and second the core
            // object whose store, context and flags are used throughout.
            case 17: {
                ConfigStore store = ((cn.thinkingdata.remoteconfig.core.d_2) this.second).c;
                String templateCode = ((TDRemoteConfigSettings) this.first).templateCode;
                // This whole block runs once per store, because initialized is set further down
                // regardless of what happens here.
                if (!store.initialized) {
                    // The storage file name combines the "td.app.config." prefix with the app id.
                    store.storage = new cn.thinkingdata.remoteconfig.sp.a_2((Context) store.context, DurationKeyBuilder.join("td.app.config.", (String) store.appId));
                    ClientUserManager instance = ClientUserManager.getInstance((Context) store.context);
                    String appId = (String) store.appId;
                    IAnalyticsProvider provider = M_2.d();
                    // When no analytics provider is available, an empty string stands in for both
                    // the login id and the distinct id.
                    String loginId = provider != null ? provider.getLoginId((String) store.appId) : "";
                    IAnalyticsProvider provider2 = M_2.d();
                    Future<String> clientUserId = instance.getClientUserId(appId, loginId, provider2 != null ? provider2.getDistinctId((String) store.appId) : "");
                    try {
                        // Waits at most 3 seconds. A timeout or any other failure leaves the
                        // store's previous clientUserId in place.
                        store.clientUserId = (String) clientUserId.get(3L, TimeUnit.SECONDS);
                    } catch (Exception unused) {
                    }
                    try {
                        String dataDir = ((Context) store.context).getApplicationInfo().dataDir;
                        // The file checked is the SharedPreferences XML for "td.remote.config."
                        // plus the app id.
                        File file = new File(new File(dataDir, "shared_prefs"), "td.remote.config." + ((String) store.appId) + ".xml");
                        String storedDigest = (String) ((cn.thinkingdata.remoteconfig.sp.a_2) store.storage).get(1009);
                        // A digest that no longer matches the file's modification time marks the file as edited.
                        if (file.exists() && !TextUtils.isEmpty(storedDigest) && !TextUtils.equals(storedDigest, MessageDigestUtils.calculateMD5(file.lastModified() + "td-remote-config"))) {
                            // Reached only when the file exists, a digest is stored under key
                            // 1009, and that digest differs from the MD5 of the file's
                            // lastModified value followed by "td-remote-config". For lastModified
                            // 12345, the hashed text is "12345td-remote-config".
                            M_2.j((String) store.appId, "2");
                        }
                    } catch (Exception unused) {
                    }
                }
                SQLiteOpenHelper helper = cn.thinkingdata.remoteconfig.user.b_2.c((Context) store.context);
                try {
                    // The cursor is closed before any delete, so the write never overlaps an open
                    // read cursor.
                    Cursor rawQuery = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM t_users", null);
                    rawQuery.moveToFirst();
                    long userCount = rawQuery.getInt(0);
                    rawQuery.close();
                    // Trim the oldest users once the table grows past 1000 rows.
                    if (userCount > 1000) {
                        // Deletes the count minus 900 rows with the oldest update_time, which
                        // leaves 900 rows. With 1050 rows, 150 are deleted. Any database error is
                        // printed and initialisation continues.
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        writableDatabase.delete("t_users", "id IN " + ("(SELECT id FROM t_users ORDER BY update_time ASC LIMIT " + (userCount - 900) + ")"), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cn.thinkingdata.remoteconfig.core.f_2 engine = store.getEngine(templateCode);
                // Steps for the template's engine run only when one is registered. The final h()
                // call is made while holding the lock on the engine's h object.
                if (engine != null) {
                    engine.i();
                    engine.d(engine.a.getCustomFetchParams());
                    engine.a();
                    engine.n = (Long) engine.d.get(1001);
                    JSONObject configs = engine.h;
                    synchronized (configs) {
                        engine.h();
                    }
                }
                // Set even when no engine exists and before the stop check, so a later call skips
                // the one-time setup above.
                store.initialized = true;
                CallbackHub hub = CallbackHub.getAltInstance();
                Context context = ((cn.thinkingdata.remoteconfig.core.d_2) this.second).b;
                // The hub's SharedPreferences delegate is created lazily, only when it is still
                // null.
                if (((SharedPreferences) hub.delegate) == null) {
                    hub.delegate = context.getSharedPreferences("td_remote_config_sp", 0);
                }
                SystemConfigManager.getInstance().loadLocalConfig(((TDRemoteConfigSettings) this.first).appId, ((TDRemoteConfigSettings) this.first).serverUrl);
                // When the stop check is true for this app id, initialisation ends here. The store
                // stays marked initialized but no fetch tasks, observers or fetches are set up.
                if (!SystemConfigManager.getInstance().isRCCStop(((TDRemoteConfigSettings) this.first).appId)) {
                    cn.thinkingdata.remoteconfig.task.b_2 taskManager = cn.thinkingdata.remoteconfig.task.b_2.a();
                    Context context2 = ((cn.thinkingdata.remoteconfig.core.d_2) this.second).b;
                    // The lifecycle callbacks are registered only once per task manager, tracked
                    // by its e flag.
                    if (!taskManager.e) {
                        ((Application) context2.getApplicationContext()).registerActivityLifecycleCallbacks(new cn.thinkingdata.remoteconfig.receiver.a_2());
                        taskManager.e = true;
                    }
                    cn.thinkingdata.remoteconfig.task.b_2 scheduler = cn.thinkingdata.remoteconfig.task.b_2.a();
                    cn.thinkingdata.remoteconfig.core.a_2 config = (TDRemoteConfigSettings) this.first;
                    cn.thinkingdata.remoteconfig.task.e_2 task = new cn.thinkingdata.remoteconfig.task.e_2(config.appId, config.templateCode);
                    // DEBUG mode queues the task on list d and sends message 2 after 5000 ms.
                    // Every other mode uses list c and message 1 after 30000 ms.
                    if (config.mode == TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG) {
                        task.c = true;
                        scheduler.d.add(task);
                        // The hasMessages check keeps one pending message per list, so several
                        // initialisations share a single delayed trigger.
                        if (!scheduler.a.hasMessages(2)) {
                            scheduler.a.sendEmptyMessageDelayed(2, 5000L);
                        }
                    } else {
                        task.c = false;
                        scheduler.c.add(task);
                        if (!scheduler.a.hasMessages(1)) {
                            scheduler.a.sendEmptyMessageDelayed(1, 30000L);
                        }
                    }
                    cn.thinkingdata.remoteconfig.core.d_2 configCore = (cn.thinkingdata.remoteconfig.core.d_2) this.second;
                    // The network observer is added only once per core, guarded by its a flag.
                    if (!configCore.a) {
                        configCore.a = true;
                        TDNetWorkObservable.getInstance(configCore.b).addNetWorkObserver(new cn.thinkingdata.remoteconfig.core.b_2(configCore));
                    }
                    // With network available, the template is fetched now. Otherwise it is queued
                    // in the core's d list.
                    if (NetWorkUtils.isNetWorkAvailable(((cn.thinkingdata.remoteconfig.core.d_2) this.second).b)) {
                        ((cn.thinkingdata.remoteconfig.core.d_2) this.second).b(((TDRemoteConfigSettings) this.first).templateCode, 3, false);
                    } else {
                        ((cn.thinkingdata.remoteconfig.core.d_2) this.second).d.add(((TDRemoteConfigSettings) this.first).templateCode);
                    }
                    Utils.log("TDRemoteConfig SDK initialize success with appId = " + ((TDRemoteConfigSettings) this.first).appId + " , templateCode = " + ((TDRemoteConfigSettings) this.first).templateCode + " , version = 1.2.4");
                    return;
                }
                return;
            }
            case 18:
                ((cn.thinkingdata.remoteconfig.core.f_2) this.first).d((JSONObject) this.second);
                return;
            // Kind 19 removes the key in second from the engine's e. A null key is ignored.
            case 19: {
                cn.thinkingdata.remoteconfig.core.f_2 engine = (cn.thinkingdata.remoteconfig.core.f_2) this.first;
                String key = (String) this.second;
                if (key != null) {
                    engine.e.remove(key);
                }
                return;
            }
            // Kind 20 applies an account change. first is the new client user id and second holds
            // the account id, the distinct id and the core.
            case 20: {
                cn.thinkingdata.remoteconfig.core.c_2 change = (cn.thinkingdata.remoteconfig.core.c_2) this.second;
                ConfigStore store = change.c.c;
                // Nothing happens until the store has been initialized by kind 17.
                if (store.initialized) {
                    Utils.log(StringParts.builder("do change account with appId = ", (String) store.appId, " , accountId = ", change.a,
                            " , distinctId = ").append(change.b).toString());
                    ConfigStore accountStore = change.c.c;
                    AbstractStoragePlugin storage = (cn.thinkingdata.remoteconfig.sp.a_2) accountStore.storage;
                    // Keys 1010 and 1007 are reset to "" and -1 before any comparison is made.
                    if (storage != null) {
                        storage.save(1010, "");
                        ((cn.thinkingdata.remoteconfig.sp.a_2) accountStore.storage).save(1007, -1L);
                    }
                    AbstractStoragePlugin currentStorage = (cn.thinkingdata.remoteconfig.sp.a_2) change.c.c.storage;
                    // Read before key 1003 is overwritten below. It records whether a client user
                    // id was already stored; a missing storage counts as no previous user.
                    boolean noPreviousUser = currentStorage == null ? true : TextUtils.isEmpty((CharSequence) currentStorage.get(1003));
                    ConfigStore userStore = change.c.c;
                    String accountId = change.a;
                    String clientUserId = (String) this.first;
                    AbstractStoragePlugin userStorage = (cn.thinkingdata.remoteconfig.sp.a_2) userStore.storage;
                    boolean changed = false;
                    if (userStorage != null) {
                        // changed becomes true when either key 1003 (client user id) or key 1004
                        // (account id) differs, and each differing key is saved. With no storage,
                        // changed stays false and nothing more is done.
                        boolean sameUser = TextUtils.equals((String) userStorage.get(1003), clientUserId);
                        if (!sameUser) {
                            ((cn.thinkingdata.remoteconfig.sp.a_2) userStore.storage).save(1003, clientUserId);
                        }
                        boolean sameAccount = TextUtils.equals((String) ((cn.thinkingdata.remoteconfig.sp.a_2) userStore.storage).get(1004), accountId);
                        if (!sameAccount) {
                            ((cn.thinkingdata.remoteconfig.sp.a_2) userStore.storage).save(1004, accountId);
                        }
                        if (!sameUser || !sameAccount) {
                            changed = true;
                        }
                        userStore.clientUserId = clientUserId;
                    }
                    if (changed) {
                        Utils.log("change account success");
                        ConfigStore engineStore = change.c.c;
                        HashMap engines;
                        synchronized ((HashMap) engineStore.engines) {
                            engines = (HashMap) engineStore.engines;
                        }
                        // Each registered template is processed in turn. Templates whose engine
                        // lookup returns null are skipped.
                        for (String templateCode : (Set<String>) engines.keySet()) {
                            cn.thinkingdata.remoteconfig.core.f_2 engine = change.c.c.getEngine(templateCode);
                            if (engine == null) {
                                continue;
                            }
                            // Configs cached for a previous user are dropped.
                            if (!noPreviousUser) {
                                synchronized (engine.h) {
                                    engine.i = new JSONObject();
                                }
                                // When the engine has storage, key 1002 is reset to "{}" and a
                                // CallbackHandler of kind 14 for the engine's store is submitted.
                                if (engine.d != null) {
                                    engine.d.save(1002, "{}");
                                    ConfigStore engineConfig = engine.p;
                                    cn.thinkingdata.remoteconfig.task.a_2.k().m(new CallbackHandler(engineConfig, 14));
                                }
                            }
                            // Any pending message 3 is removed, and observers are notified for
                            // this template before the fetch.
                            cn.thinkingdata.remoteconfig.task.b_2.a().a.removeMessages(3);
                            TDRemoteConfigObservable.getInstance().notifyOnChangeAccount((String) change.c.c.appId, templateCode, (String) this.first);
                            if (engine.g()) {
                                continue;
                            }
                            String fetchAccountId = change.a;
                            String distinctId = change.b;
                            String newClientUserId = (String) this.first;
                            ConfigStore expiryStore = change.c.c;
                            AbstractStoragePlugin expiryStorage = (cn.thinkingdata.remoteconfig.sp.a_2) expiryStore.storage;
                            String userId;
                            if (expiryStorage == null) {
                                userId = "";
                            } else {
                                // Key 1007 holds an expiry in epoch seconds, and -1 means no
                                // stored user id. With an expiry of 100 and a current time of 150
                                // seconds, both keys are cleared and an empty user id is used.
                                long expiresAt = (Long) expiryStorage.get(1007);
                                if (expiresAt == -1L) {
                                    userId = "";
                                } else if (System.currentTimeMillis() / 1000L > expiresAt) {
                                    AbstractStoragePlugin expiredStorage = (cn.thinkingdata.remoteconfig.sp.a_2) expiryStore.storage;
                                    if (expiredStorage != null) {
                                        expiredStorage.save(1010, "");
                                        ((cn.thinkingdata.remoteconfig.sp.a_2) expiryStore.storage).save(1007, -1L);
                                    }
                                    Utils.log("local userId has expired and has been cleared");
                                    userId = "";
                                } else {
                                    userId = (String) ((cn.thinkingdata.remoteconfig.sp.a_2) expiryStore.storage).get(1010);
                                }
                            }
                            // The fetch for this template uses the account id, the distinct id,
                            // the new client user id and the resolved user id.
                            AccountInfo accountInfo = new AccountInfo(fetchAccountId, distinctId, newClientUserId, userId);
                            cn.thinkingdata.remoteconfig.core.d_2 configCore = change.c;
                            Context coreContext = configCore.b;
                            ConfigStore coreStore = configCore.c;
                            JSONObject params = cn.thinkingdata.remoteconfig.utils.a_2.d(coreContext, (String) coreStore.appId, coreStore.getEngine(templateCode), accountInfo);
                            change.c.c(params, true, templateCode, 1);
                        }
                        return;
                    }
                }
                return;
            }
            // Kind 21 merges the JSON in first into the client values held by second.
            case 21:
                saveClientValue();
                return;
            // Kind 22 removes the key in first under the same lock as kind 21, then persists the
            // whole remaining object.
            case 22:
                synchronized (((cn.thinkingdata.remoteconfig.task.d_2) this.second).d) {
                    ((cn.thinkingdata.remoteconfig.task.d_2) this.second).j();
                    ((JSONObject) ((cn.thinkingdata.remoteconfig.task.d_2) this.second).c).remove((String) this.first);
                    CallbackHub.getAltInstance().putPreference("td_client_value", ((JSONObject) ((cn.thinkingdata.remoteconfig.task.d_2) this.second).c).toString());
                }
                return;
            case 23:
                ((TDStrategyResultListener) this.first).onTriggerResult((TDStrategyResult) this.second);
                return;
            // Kinds 24 to 28 hand off to the private helpers, which read their operands the same
            // way.
            case 24:
                dispatchStrategy();
                return;
            case 25:
                showInterstitial();
                return;
            case 26:
                enqueueWork();
                return;
            case 27:
                runAndRelease();
                return;
            case 28:
                updateNotification();
                return;
            // Collected signals take priority over an error. An empty map with a null error
            // reports success with an empty string, and an empty map with the error "x" calls
            // onSignalsCollectionFailed("x").
            default: {
                SignalResult signalResult = (SignalResult) this.second;
                HashMap signals = (HashMap) signalResult.signals;
                SignalsCallback callback = (SignalsCallback) this.first;
                if (signals.size() > 0) {
                    callback.onSignalsCollected(new JSONObject(signals).toString());
                    return;
                }
                String error = (String) signalResult.error;
                if (error == null) {
                    callback.onSignalsCollected("");
                    return;
                } else {
                    callback.onSignalsCollectionFailed(error);
                    return;
                }
            }
        }
    }
}
