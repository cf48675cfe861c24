/*
 * Builds an int table once at class load, sized to Variance's constants, mapping ordinals 0, 1 and
 * 2 to case numbers 1, 2 and 3. Each write sits in its own try block, so a NoSuchFieldError leaves
 * that slot at 0. Slots beyond index 2 also stay 0.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class VarianceIndexMap {
   // Switch case index for each Variance ordinal.
   public static final int[] $SwitchMap$app$types$Variance;

   static {
      int[] mapping = new int[Variance.values().length];
      try {
         Variance variance = Variance.INVARIANT;
         mapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         Variance variance = Variance.INVARIANT;
         mapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         Variance variance = Variance.INVARIANT;
         mapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$types$Variance = mapping;
   }
}
