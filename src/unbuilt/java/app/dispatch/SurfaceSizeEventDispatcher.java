/*
 * Delivers a surface width and height pair to a listener from one of four families, chosen by
 * eventType. Both values are fixed at construction, so every listener receives the same size.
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

public final class SurfaceSizeEventDispatcher implements ListenerEvent, ExoListenerEvent, ListenerSet.Event, ng1 {

    // Selects which listener type receives the surface size.
    public final int eventType;

    public final int width;

    public final int height;

    public SurfaceSizeEventDispatcher(int width, int height, int eventType) {
        this.eventType = eventType;
        this.width = width;
        this.height = height;
    }

    @Override // ListenerEvent
    public final void invoke(Object obj) {
        // Width always precedes height in each call, and a listener of the wrong type for the
        // chosen branch throws ClassCastException.
        switch (this.eventType) {
            case 0:
                ((PlayerListener) obj).onSurfaceSizeChanged(this.width, this.height);
                break;
            case 1:
                ((ExoPlayerListener) obj).onSurfaceSizeChanged(this.width, this.height);
                break;
            case 2:
                Player.Listener listener = (Player.Listener) obj;
                io.bidmachine.media3.exoplayer.l_2.l(this.width, this.height, listener);
                break;
            default:
                ao0.a(this.width, this.height, (nf2) obj);
                break;
        }
    }
}
