/*
 * Continuation used to resume ResultPipeline.execute, keeping the resumed result and a state word,
 * with a field for a saved pipeline.
 */
package net.garrobex.plugins;

import app.coroutines.Continuation;
import app.coroutines.base.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public Object result;
    public ResultPipeline savedOwner;

    public int state;
    public final ResultPipeline target;

    public ResultContinuation(ResultPipeline resultPipeline, Continuation continuation) {
        super(continuation);
        this.target = resultPipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state while keeping its other bits, then calls execute on the
        // target with this continuation and null.
        this.state |= Integer.MIN_VALUE;
        return target.execute(null, this);
    }
}
