/*
 * Reports the player's available commands to each PlayerListener; on iteration completion it only
 * checks the player and the listener.
 */
package app.dispatch;

import listener.IterationFinishedEvent;
import listener.ListenerEvent;
import player.FlagSet;
import player.PlayerListener;

public final class TrackChangeDispatcher implements IterationFinishedEvent, ListenerEvent {

    public final PlayerImpl player;

    public TrackChangeDispatcher(PlayerImpl player) {
        this.player = player;
    }

    @Override // IterationFinishedEvent
    public void onIterationFinished(Object obj, FlagSet flags) {
        PlayerListener listener = (PlayerListener) obj;
        this.player.getClass();
        listener.getClass();
    }

    @Override // ListenerEvent
    public void invoke(Object obj) {
        ((PlayerListener) obj).onAvailableCommandsChanged(this.player.availableCommands);
    }
}
