/*
 * Holds a label, an event name and a result for EventRepository.dispatch. When invokeSuspend runs,
 * it saves the result, sets label's sign bit, and calls dispatch with 0L, two nulls and this
 * object.
 */
package com.moloco.sdk.internal.services.events;

public final class EventDispatchContinuation extends oh.c_2 {

    public int label;

    public String eventName;

    public Object result;

    public final EventRepository owner;

    public EventDispatchContinuation(EventRepository owner, mh.e_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return owner.dispatch(0L, null, null, this);
    }
}
