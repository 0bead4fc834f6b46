/*
 * Continuation used to resume UploadPipeline.handle, with fields for a current request, an
 * iterator and the last result.
 */
package net.garrobex.plugins;

import java.util.Iterator;

import app.coroutines.Continuation;
import app.coroutines.base.ContinuationImpl;
import net.requests.PipelineRequest;

public final class IteratorContinuation extends ContinuationImpl {

    public PipelineRequest currentRequest;
    public Iterator iterator;
    public Object result;
    public int state;
    public final UploadPipeline owner;

    public IteratorContinuation(UploadPipeline owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state while keeping its low bits, then re-enters handle with this
        // continuation and null for the other argument.
        this.state |= Integer.MIN_VALUE;
        return UploadPipeline.handle(owner, null, this);
    }

}
