package app.codegen;

import eg.c_2;

/**
 * Wraps one c_2 kind; PrimitiveTypes holds the shared instances.
 */
public final class PrimitiveType extends PrimitiveTypes {
   public final c_2 kind;

   public PrimitiveType(c_2 kind) {
      super();
      this.kind = kind;
   }
}
