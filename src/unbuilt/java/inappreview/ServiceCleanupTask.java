/*
 * Cleanup steps for an InAppReviewClient, run as a CompletionRunnable and chosen by kind. Kind 0
 * takes the client, unbinds if a service is held, clears the connection state and fails all
 * pending tasks. Any other kind takes a ServiceConnectionImpl, unlinks the owner's death recipient
 * from the service binder and clears service and bound, but leaves serviceConnection set.
 */
package inappreview;

import service.ServiceConnectionImpl;

public final class ServiceCleanupTask extends CompletionRunnable {
    public final int kind;
    public final Object target;

    /**
     * This constructor uses CompletionRunnable's no-arg constructor, so completionSource is null
     * and any exception from execute is dropped.
     */
    public ServiceCleanupTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                InAppReviewClient client = (InAppReviewClient) target;
                if (client.service != null) {
                    Object[] args = new Object[0];
                    client.logger.e("Unbind from service.", args);
                    ServiceConnectionImpl connection = client.serviceConnection;
                    client.context.unbindService(connection);
                    client.bound = false;
                    client.service = null;
                    client.serviceConnection = null;
                }
                // Pending tasks are failed even when no service was held.
                client.failPendingTasks();
                return;
            default:
                ServiceConnectionImpl serviceConnection = (ServiceConnectionImpl) target;
                InAppReviewClient owner = (InAppReviewClient) serviceConnection.owner;
                owner.logger.e("unlinkToDeath");
                // owner.service must be non-null here; otherwise this line throws before service
                // and bound are cleared.
                owner.service.asBinder().unlinkToDeath(owner.deathRecipient, 0);
                InAppReviewClient connectedClient = (InAppReviewClient) serviceConnection.owner;
                connectedClient.service = null;
                connectedClient.bound = false;
                return;
        }
    }
}
