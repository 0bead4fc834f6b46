/*
 * Runs one of two jobs from a java.util.Timer, chosen at construction. The tracker tick does
 * nothing while paused. Otherwise it sends at most one queued bundle, reports the time since the
 * last tick to the game-time and app-time events, and then resets pausedTime and lastTickTime for
 * the next interval.
 */
package app.analytics;

import com.ixrilin.util.IxriLinStarBundle;

import app.keys.AdEventKeys;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Kind 0 treats target as an EventTracker and runs one tracking tick. Any other kind invokes
 * target as a Function0.
 */
public final class FlushTask extends TimerTask {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                EventTracker tracker = (EventTracker) obj;
                if (!tracker.paused) {
                    long now = System.currentTimeMillis();
                    // Time since the last tick, minus the time spent paused (pausedTime).
                    long elapsed = now - tracker.lastTickTime - tracker.pausedTime;
                    // Send at most one queued bundle per tick
                    if (tracker.isEnabled() && !tracker.dispatching) {
                        ArrayList pending = tracker.pending;
                        if (!pending.isEmpty()) {
                            tracker.dispatching = true;
                            IxriLinStarBundle gift = (IxriLinStarBundle) pending.get(0);
                            pending.remove(gift);
                            EventTracker.dispatchBundle(gift);
                            tracker.dispatching = false;
                        }
                    }
                    // Both events get the same elapsed time; reportEvent adds it to each config's
                    // own running total.
                    tracker.processEvent(AdEventKeys.GAME_TIME_EVENT, elapsed, now, 0.0);
                    tracker.processEvent(AdEventKeys.APP_TIME_EVENT, elapsed, now, 0.0);
                    // Reset so paused time is subtracted only once. While paused, lastTickTime
                    // stays put, so that gap is counted at the next tick unless pausedTime covers
                    // it.
                    tracker.pausedTime = 0L;
                    tracker.lastTickTime = now;
                }
                return;
            }
            default: {
                Function0 action = (Function0) obj;
                action.invoke();
                return;
            }
        }
    }

    public FlushTask(Object featuresAccessor, int i) {
        super();
        this.kind = i;
        this.target = featuresAccessor;
    }
}
