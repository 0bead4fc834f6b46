/*
 * Wraps work in a Runnable so that any Exception thrown by execute() is caught in run(). When a
 * TaskCompletionSource was given, the exception is reported through trySetException; with none, it
 * is dropped.
 */
package app.inreview;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ExceptionReportingRunnable implements Runnable {
    public final TaskCompletionSource completionSource;

    public ExceptionReportingRunnable() {
        this.completionSource = null;
    }

    public ExceptionReportingRunnable(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            TaskCompletionSource taskCompletionSource = this.completionSource;
            if (taskCompletionSource != null) {
                taskCompletionSource.trySetException(e);
            }
        }
    }
}
