/*
 * A stateless zero-argument Kotlin lambda whose invoke always returns g0_2.C. The static block
 * creates the single shared INSTANCE when the class loads.
 */
package app.codegen;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import ud.g0_2;

public final class EmptyLambda extends Lambda implements Function0 {
   public static final EmptyLambda INSTANCE;

   public EmptyLambda() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return g0_2.C;
   }

   static {
      EmptyLambda instance = new EmptyLambda();
      INSTANCE = instance;
   }
}
