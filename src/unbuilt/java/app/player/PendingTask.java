/*
 * Runnable that delivers one load event to a LoadEventListener, reading the window index and
 * period id from the EventDispatcher at run time, so the callback can be deferred and posted
 * elsewhere.
 */
package app.player;

import events.EventDispatcher;

public final class PendingTask implements Runnable {
    public final EventDispatcher holder;
    public final Object target;
    public final LoadEventInfo listener;
    public final MediaLoadData options;
    /**
     * Picks the callback: 0 calls onLoadStarted, 1 calls onLoadCompleted, and any other value
     * calls onLoadCanceled.
     */
    public final int kind;

    public PendingTask(EventDispatcher holder, LoadEventListener target, LoadEventInfo listener, MediaLoadData options, int kind) {
        this.kind = kind;
        this.holder = holder;
        // Stored as Object, so run casts it back to LoadEventListener on every branch.
        this.target = target;
        this.listener = listener;
        this.options = options;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((LoadEventListener) target).onLoadStarted(holder.windowIndex, holder.periodId, listener, options);
                break;
            case 1:
                ((LoadEventListener) target).onLoadCompleted(holder.windowIndex, holder.periodId, listener, options);
                break;
            default:
                ((LoadEventListener) target).onLoadCanceled(holder.windowIndex, holder.periodId, listener, options);
                break;
        }
    }
}
