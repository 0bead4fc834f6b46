/*
 * Base Runnable whose run calls the subclass's execute and passes any Exception to the optional
 * TaskCompletionSource through trySetException; with no source, the exception is dropped.
 */
package inappreview;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CompletionRunnable implements Runnable {
    public final TaskCompletionSource completionSource;

    public CompletionRunnable() {
        this.completionSource = null;
    }

    public CompletionRunnable(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            TaskCompletionSource source = this.completionSource;
            if (source != null) {
                // trySetException does nothing if the task is already complete, so a late failure
                // cannot replace a result.
                source.trySetException(e);
            }
        }
    }
}
