/*
 * Runs one of two teardown steps for a ReviewServiceConnection, chosen by kind. It uses the
 * no-argument parent constructor, so an exception from either step is caught in run() and not
 * reported. Both steps clear the connection's service and bound fields so later code sees no live
 * binder.
 */
package app.inreview;

import app.ipc.BoundServiceConnection;

public final class UnbindOrUnlinkTask extends ExceptionReportingRunnable {
    public final int kind;
    public final Object target;

    /**
     * The target's type must match the kind: a ReviewServiceConnection for 0, or a
     * BoundServiceConnection whose owner is one for any other value, or the cast in execute fails.
     */
    public UnbindOrUnlinkTask(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    // Kind 0 unbinds from the service; any other kind drops the death link of a connection
    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                ReviewServiceConnection connection = (ReviewServiceConnection) this.target;
                if (connection.service != null) {
                    connection.logger.log("Unbind from service.", new Object[0]);
                    connection.context.unbindService(connection.serviceConnection);
                    connection.bound = false;
                    connection.service = null;
                    connection.serviceConnection = null;
                }
                // Waiting tasks are failed whether or not a service was bound, because this call
                // sits outside the null check.
                connection.failPendingTasks();
                return;
            }
            default: {
                ReviewServiceConnection connection = (ReviewServiceConnection) ((BoundServiceConnection) this.target).owner;
                connection.logger.log("unlinkToDeath", new Object[0]);
                // Flags 0 and the connection's own deathRecipient instance, which must be the
                // object that was linked for the unlink to match.
                connection.service.asBinder().unlinkToDeath(connection.deathRecipient, 0);
                connection.service = null;
                connection.bound = false;
                return;
            }
        }
    }
}
