package com.moloco.sdk.internal.services.usertracker;

/**
 * Holds UserTracker.track's state while it is suspended. sender and payload keep its locals
 * between resumptions.
 */
public final class UserTrackerContinuation extends oh.c_2 {
    public final UserTracker transportPayload;
    public Object sender;
    public Object payload;
    public Object result;
    public int label;

    public UserTrackerContinuation(UserTracker transportPayload, mh.e_2 context) {
        super(context);
        this.transportPayload = transportPayload;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // Mark the continuation as resumed so the suspend function continues from its saved state
        this.label = i | Integer.MIN_VALUE;
        // Re-enters track with this continuation so it resumes at the saved label.
        return this.transportPayload.track(this);
    }
}
