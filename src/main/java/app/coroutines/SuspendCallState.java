/*
 * The continuation for one suspend call on a CoroutineOwner. It keeps the call's result and label,
 * and on resumption passes itself back into owner.resume with a null first argument.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallState extends ContinuationImpl {
   public Object result;
   public int label;
   public final CoroutineOwner owner;

   public SuspendCallState(CoroutineOwner owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Set the sign bit of the label before re-entering the suspended call.
      this.label |= Integer.MIN_VALUE;
      return this.owner.resume((Object)null, this);
   }
}
