/*
 * Builds a MediaSource for a given MediaItem; one method, no state.
 */
package app.player;

import core.MediaItem;

public interface PeriodFactory {
    MediaSource createPeriod(MediaItem mediaPeriodId);
}
