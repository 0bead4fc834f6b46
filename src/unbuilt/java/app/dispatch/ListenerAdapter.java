/*
 * Pairs an int value with a target object and hands both to whichever callback or helper matches
 * the interface invoked. invoke picks the listener call by eventType, while get, run and
 * onTracksSelected each cast target to their own type and ignore eventType.
 */
package app.dispatch;

import android.content.Context;

import exoplayer.ExoMediaItem;
import exoplayer.ExoPlayerListener;
import exoutil.ExoListenerEvent;
import listener.ListenerEvent;
import player.MediaItem;
import player.PlayerListener;
import player.Timeline;

import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.ui.TrackSelectionDialogBuilder;
import io.bidmachine.utils.ThrowableRunnable;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Map;

import yads.ao0;
import yads.gn1;
import yads.nf2;
import yads.ng1;

public final class ListenerAdapter implements ListenerEvent, ExoListenerEvent, ThrowableRunnable, LazyValue, ListenerSet.Event, TrackSelectionDialogBuilder.DialogCallback, ng1 {

    // Selects which callback is delivered.
    public final int eventType;

    /**
     * The int handed to every branch, whether the index argument of a listener callback or the
     * first argument of a helper.
     */
    public final int value;

    public final Object target;

    /**
     * Builds the lazy form: eventType is fixed at 4 and target is the String that get reads.
     */
    public ListenerAdapter(int value, String target) {
        this.eventType = 4;
        this.value = value;
        this.target = target;
    }

    public ListenerAdapter(Object obj, int value, int eventType) {
        this.eventType = eventType;
        this.target = obj;
        this.value = value;
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // Each get call passes value and the String target to VisibilityTrackerImpl.a, and no
        // result is cached here.
        return VisibilityTrackerImpl.a(this.value, (String) this.target);
    }

    @Override // ListenerEvent
    public void invoke(Object obj) {
        // Types 0, 1, 2 and 5 have their own branches; every other type, including the 4 set by
        // the String constructor, takes the default and casts target to gn1.
        switch (this.eventType) {
            case 0:
                PlayerListener listener = (PlayerListener) obj;
                Timeline timeline = ((PlaybackInfo) this.target).timeline;
                // Type 0 reports a timeline change: the new timeline, with value as the reason.
                listener.onTimelineChanged(timeline, this.value);
                break;
            case 1:
                ((PlayerListener) obj).onMediaItemTransition((MediaItem) this.target, this.value);
                break;
            case 2:
                ((ExoPlayerListener) obj).onMediaItemTransition((ExoMediaItem) this.target, this.value);
                break;
            case 5:
                // Type 5 hands the SimpleBasePlayer.State in target, value and the listener to
                // SimpleBasePlayer.u.
                SimpleBasePlayer.u((SimpleBasePlayer.State) this.target, this.value, (Player.Listener) obj);
                break;
            default:
                ao0.a((gn1) this.target, this.value, (nf2) obj);
                break;
        }
    }

    @Override // io.bidmachine.utils.ThrowableRunnable
    public void run() {
        // Passes the Context in target and value to io.bidmachine.G_2.a.
        io.bidmachine.G_2.a((Context) this.target, this.value);
    }

    @Override // io.bidmachine.media3.ui.TrackSelectionDialogBuilder.DialogCallback
    public void onTracksSelected(boolean isDisabled, Map tracks) {
        // Forwards the Player in target, value and the dialog's selection to
        // TrackSelectionDialogBuilder.a.
        TrackSelectionDialogBuilder.a((Player) this.target, this.value, isDisabled, tracks);
    }
}
