/*
 * Timer job that, on each tick, sends at most one queued bundle from a StarAnalyticsTracker and
 * reports the time elapsed since the previous tick to processEvent under both duration event
 * names. It does nothing while the tracker is paused. A bundle is sent only when the tracker is
 * ready and no send is already marked in progress.
 */
package ads.ixrilin;

import com.ixrilin.util.IxriLinStarBundle;

import java.util.ArrayList;
import java.util.TimerTask;

import events.EventNames;

public final class StatsFlushTask extends TimerTask {

    public final StarAnalyticsTracker tracker;

    public StatsFlushTask(StarAnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        StarAnalyticsTracker tracker = this.tracker;
        if (tracker.paused) return;

        long now = System.currentTimeMillis();
        // Elapsed time minus offsetMs; for example, a last tick at 10,000, now at 70,000 and an
        // offset of 5,000 give 55,000.
        long duration = now - tracker.lastTickMs - tracker.offsetMs;

        if (tracker.isReady()) {
            boolean inProgress = tracker.inProgress;
            if (!inProgress) {
                ArrayList bundles = tracker.pendingBundles;
                boolean hasBundles = !bundles.isEmpty();
                if (hasBundles) {
                    // inProgress is set around the send so that the task skips sending while it is
                    // true.
                    tracker.inProgress = true;
                    Object bundle = bundles.get(0);
                    bundles.remove(bundle);
                    StarAnalyticsTracker.dispatchBundle((IxriLinStarBundle) bundle);
                    tracker.inProgress = false;
                }

            }
        }

        tracker.processEvent(EventNames.EVENT_DURATION, duration, now, 0.0d);
        tracker.processEvent(EventNames.EVENT_DURATION_ALT, duration, now, 0.0d);
        // Resetting here means each duration covers only the interval since this tick.
        tracker.offsetMs = 0;
        tracker.lastTickMs = now;
    }
}
