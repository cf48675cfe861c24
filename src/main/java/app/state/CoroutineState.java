/*
 * The continuation for StateMachine.run. Besides result and label, it has self, map, key and
 * collector fields that this class never sets itself. invokeSuspend stores the result, flags the
 * label and re-enters StateMachine.run with the same machine and itself.
 */
package app.state;

import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineState extends ContinuationImpl {
   public Object result;
   public int label;
   public final StateMachine machine;
   public StateMachine self;
   public LinkedHashMap map;
   public String key;
   public td.b_2 collector;

   public CoroutineState(StateMachine machine, Continuation completion) {
      super(completion);
      this.machine = machine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Set the sign bit of the label before re-entering the suspended call.
      this.label |= Integer.MIN_VALUE;
      return StateMachine.run(this.machine, (Object)null, this);
   }
}
