/*
 * Delivers one player-state callback to a PlayerListener, chosen by eventType, with arguments read
 * from a shared PlaybackInfo snapshot. Each instance is built once with a snapshot and a type, and
 * invoke is then called once per listener, so every listener sees the same values.
 */
package app.dispatch;

import listener.ListenerEvent;
import player.PlayerListener;

public final class PlayerEventDispatcher implements ListenerEvent {

    // Selects which listener callback is delivered.
    public final int eventType;

    /**
     * The snapshot whose fields are read at invoke time; one instance always reports from the same
     * state object it was built with.
     */
    public final PlaybackInfo playbackInfo;

    public PlayerEventDispatcher(PlaybackInfo playbackInfo, int eventType) {
        this.eventType = eventType;
        this.playbackInfo = playbackInfo;
    }

    @Override // ListenerEvent
    public final void invoke(Object obj) {
        int type = this.eventType;
        // The cast throws ClassCastException if the event is sent to anything other than a
        // PlayerListener.
        PlayerListener listener = (PlayerListener) obj;
        switch (type) {
            case 0:
                listener.onTracksChanged(this.playbackInfo.trackSelectorResult.tracks);
                break;
            case 1:
                PlaybackInfo state = this.playbackInfo;
                boolean isLoading = state.isLoading;
                // getClass throws NullPointerException for a null listener before the callback
                // runs.
                listener.getClass();
                listener.onIsLoadingChanged(state.isLoading);
                break;
            case 2:
                PlaybackInfo state2 = this.playbackInfo;
                // Type 2 passes playWhenReady and playbackState together in one call, while types
                // 3 and 4 report them separately.
                listener.onPlayerStateChanged(state2.playWhenReady, state2.playbackState);
                break;
            case 3:
                listener.onPlaybackStateChanged(this.playbackInfo.playbackState);
                break;
            case 4:
                PlaybackInfo state3 = this.playbackInfo;
                listener.onPlayWhenReadyChanged(state3.playWhenReady, state3.playWhenReadyChangeReason);
                break;
            case 5:
                listener.onPlaybackSuppressionReasonChanged(this.playbackInfo.playbackSuppressionReason);
                break;
            case 6:
                listener.onIsPlayingChanged(this.playbackInfo.isPlaying());
                break;
            case 7:
                listener.onPlaybackParametersChanged(this.playbackInfo.playbackParameters);
                break;
            case 8:
                listener.onPlayerErrorChanged(this.playbackInfo.playbackError);
                break;
            // Reached for any type outside 0 to 8, so callers must pick a valid type to get
            // anything other than an error callback.
            default:
                listener.onPlayerError(this.playbackInfo.playbackError);
                break;
        }
    }
}
