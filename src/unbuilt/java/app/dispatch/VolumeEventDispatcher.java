/*
 * Delivers one volume value to a listener from one of four listener families, chosen by eventType,
 * and the same float goes to whichever callback matches.
 */
package app.dispatch;

import exoplayer.ExoPlayerListener;
import exoutil.ExoListenerEvent;
import listener.ListenerEvent;
import player.PlayerListener;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;

import yads.ao0;
import yads.nf2;
import yads.ng1;

public final class VolumeEventDispatcher implements ListenerEvent, ExoListenerEvent, ListenerSet.Event, ng1 {

    // Selects which listener type receives the volume.
    public final int eventType;

    public final float volume;

    public VolumeEventDispatcher(float volume, int eventType) {
        this.eventType = eventType;
        this.volume = volume;
    }

    @Override // ListenerEvent
    public final void invoke(Object obj) {
        // Each branch casts the listener, so the event must reach a listener of the family its
        // type selects, or a ClassCastException results.
        switch (this.eventType) {
            case 0:
                ((PlayerListener) obj).onVolumeChanged(this.volume);
                break;
            case 1:
                ((ExoPlayerListener) obj).onVolumeChanged(this.volume);
                break;
            case 2:
                io.bidmachine.media3.exoplayer.l_2.y(this.volume, (Player.Listener) obj);
                break;
            default:
                ao0.a(this.volume, (nf2) obj);
                break;
        }
    }
}
