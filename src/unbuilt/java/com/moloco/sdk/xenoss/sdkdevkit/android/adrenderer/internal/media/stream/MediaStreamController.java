/*
 * Holds the current stream state and optional callbacks, and publishes state changes to
 * onStateChanged.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class MediaStreamController {
    public final hi.c_2 scope;
    public StreamState state;
    public uh.c_2 onStateChanged;
    public uh.e_2 stateTransform;
    public uh.c_2 onError;

    public MediaStreamController(InitialStreamState state) {
        this.state = state;
        // Passes this while still constructing, when all three callback fields are still null.
        this.scope = zg.i_2.L(new StreamScopeContinuation(this, null));
    }

    public final void setState(NextStreamState state) {
        // State is stored before the callback runs, so a callback that reads state sees the new
        // value; with no callback set, the update is silent.
        this.state = state;
        uh.c_2 callback = this.onStateChanged;
        if (callback != null) {
            callback.invoke(state);
        }
    }
}
