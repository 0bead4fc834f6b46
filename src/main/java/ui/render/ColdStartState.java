/*
 * Tags each new state object as a first ("Cold") or later ("Cool") start, using a static flag
 * shared by every instance.
 */
package ui.render;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ColdStartState {
    public static final AtomicBoolean firstLaunch = new AtomicBoolean(true);
    public static final AtomicBoolean firstSession = new AtomicBoolean(true);

    public final String phase;
    public final AtomicBoolean active;
    public final AtomicBoolean visible;
    public final long id;
    public long startedAt;

    public ColdStartState(long id) {
        this.id = id;
        this.startedAt = -1L;
        this.visible = new AtomicBoolean();

        // The first instance → Cold, later ones → Cool
        if (firstLaunch.compareAndSet(true, false)) {
            this.phase = "Cold";
        } else {
            this.phase = "Cool";
        }
        this.active = new AtomicBoolean(true);
    }
}
