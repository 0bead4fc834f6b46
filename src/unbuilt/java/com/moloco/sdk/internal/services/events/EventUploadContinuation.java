/*
 * Holds two event records, a time, a repository, two extra arguments, a label and a result for
 * EventRepository.upload. When invokeSuspend runs, it saves the result, sets the sign bit of
 * label, and calls upload again with 0L, null and this object.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.EventRecord;

public final class EventUploadContinuation extends oh.c_2 {

    public int label;

    public EventRecord firstRecord;

    public EventRecord secondRecord;

    public long timeMillis;

    public EventRepository eventsRepository;

    public Object result;
    public final EventRepository owner;

    public Object firstArg;
    public Object secondArg;

    public EventUploadContinuation(EventRepository owner, mh.e_2 completion) {
        super(completion);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return owner.upload(0L, null, this);
    }
}
