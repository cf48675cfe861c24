package app.coroutines;

import xd.a_2;
import zd.c_2;

/**
 * Holds the result and label between resumptions of owner.resume; invokeSuspend re-enters it with
 * this frame.
 */
public final class SuspendCallState extends c_2 {
   public Object result;
   public int label;
   public final CoroutineOwner owner;

   public SuspendCallState(CoroutineOwner owner, a_2 completion) {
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
