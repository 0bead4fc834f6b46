/*
 * Continuation used to resume UploadPipeline.upload; it saves the incoming result and sets the
 * sign bit of state before calling upload again.
 */
package net.garrobex.plugins;

import app.coroutines.Continuation;
import app.coroutines.base.ContinuationImpl;
import app.lang.VoidResult;

public final class UploadContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final UploadPipeline owner;

    public UploadContinuation(UploadPipeline owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state = this.state | Integer.MIN_VALUE;
        Object outcome = UploadPipeline.upload(owner, null, null, this);
        // A null outcome from upload is replaced by VoidResult.INSTANCE, so this never returns
        // null.
        return outcome != null ? outcome : VoidResult.INSTANCE;
    }

}
