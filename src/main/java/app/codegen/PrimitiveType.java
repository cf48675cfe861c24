package app.codegen;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

/**
 * Wraps one JvmPrimitiveType kind; PrimitiveTypes holds the shared instances.
 */
public final class PrimitiveType extends PrimitiveTypes {
   public final JvmPrimitiveType kind;

   public PrimitiveType(JvmPrimitiveType kind) {
      super();
      this.kind = kind;
   }
}
