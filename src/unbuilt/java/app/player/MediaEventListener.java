/*
 * Callback run when a MediaSource publishes a new or updated Timeline.
 */
package app.player;

import core.Timeline;

public interface MediaEventListener {
    void onSourceInfoRefreshed(MediaSource mediaSource, Timeline timeline);
}
