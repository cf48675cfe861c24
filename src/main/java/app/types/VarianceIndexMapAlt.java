/*
 * Builds the same kind of table as VarianceIndexMap, but ordinal 1 maps to 1 and ordinal 0 maps to
 * 2, while ordinal 2 still maps to 3. A NoSuchFieldError in any try block leaves that slot at its
 * initial 0.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class VarianceIndexMapAlt {
   // Switch case index for each Variance ordinal, with the first two swapped.
   public static final int[] $SwitchMap$app$types$Variance;

   static {
      int[] mapping = new int[Variance.values().length];
      try {
         Variance variance = Variance.INVARIANT;
         mapping[1] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         Variance variance = Variance.INVARIANT;
         mapping[0] = 2;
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
