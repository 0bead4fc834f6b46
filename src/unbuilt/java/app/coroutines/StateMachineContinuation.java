/*
 * Continuation that resumes a SuspendingSource state machine. invokeSuspend stores the incoming
 * result, sets the sign bit of label and reenters machine.execute with this continuation.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
   public int label;
   public final SuspendingSource machine;
   public SuspendingSource stateHolder;
   public Object result;

   public StateMachineContinuation(SuspendingSource machine, Continuation completion) {
      super(completion);
      this.machine = machine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.machine.execute(this);
   }
}
