/*
 * A future completed from outside at most once, by a compare-and-set of its value field from null.
 * setFuture either copies a finished future's outcome or parks a relay as the value and registers
 * it as a listener.
 */
package app.futures;

public final class SettableListenableFuture extends AbstractFutureBase {

    @Override
    public final boolean setException(Throwable exception) {
        return super.setException(exception);
    }

    public final boolean set(Object value) {
        // a null result is stored as a marker object
        Object valueToSet = value == null ? FutureHelper.NULL_VALUE : value;
        // Fails when any value is already present, including a parked relay from setFuture.
        if (FutureHelper.ATOMIC_HELPER.casValue(this, null, valueToSet)) {
            FutureHelper.complete(this);
            return true;
        }
        return false;
    }

    public final boolean setFuture(ListenableFuture future) {
        FailureHolder fail;
        // Throws NullPointerException for a null future before any state changes.
        future.getClass();
        Object localValue = value;
        if (localValue == null) {
            if (future.isDone()) {
                Object result = FutureHelper.getDoneValue(future);
                if (!FutureHelper.ATOMIC_HELPER.casValue(this, null, result)) {
                    return false;
                }
                FutureHelper.complete(this);
                return true;
            }
            FutureListenerRelay watcher = new FutureListenerRelay(this, future);
            // Losing this race rereads the value below instead of registering.
            if (FutureHelper.ATOMIC_HELPER.casValue(this, null, watcher)) {
                try {
                    future.addListener(watcher, DirectExecutor.INSTANCE);
                } catch (Throwable e) {
                    try {
                        fail = new FailureHolder(e);
                    } catch (Throwable e2) {
                        fail = FailureHolder.FALLBACK;
                    }
                    // If adding the listener throws, the relay is swapped for a failure holder, or
                    // the shared fallback if that cannot be built, and the call still returns
                    // true.
                    FutureHelper.ATOMIC_HELPER.casValue(this, watcher, fail);
                }
                return true;
            }
            localValue = this.value;
        }
        if (localValue instanceof CancellationHolder) {
            // When this future was cancelled first, the cancellation is passed on to the given
            // future using the stored cause.
            future.cancel(((CancellationHolder) localValue).cause);
        }
        return false;
    }
}
