package app.state;

import java.util.LinkedHashMap;

import xd.a_2;
import zd.c_2;

/**
 * Frame passed to StateMachine.run; the constructor sets only machine, so the other fields start
 * null or 0.
 */
public final class CoroutineState extends c_2 {
   public Object result;
   public int label;
   public final StateMachine machine;
   public StateMachine self;
   public LinkedHashMap map;
   public String key;
   public td.b_2 collector;

   public CoroutineState(StateMachine machine, a_2 completion) {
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
