package app.codegen;

import eg.c_2;
import r5.a_2;

public abstract class PrimitiveTypes {
   /**
    * The base class builds instances of its own subclass; PrimitiveType construction must not read
    * these constants, as they may still be null.
    */
   public static final PrimitiveType BOOLEAN_TYPE = new PrimitiveType(c_2.BOOLEAN);
   public static final PrimitiveType CHAR_TYPE = new PrimitiveType(c_2.CHAR);
   public static final PrimitiveType BYTE_TYPE = new PrimitiveType(c_2.BYTE);
   public static final PrimitiveType SHORT_TYPE = new PrimitiveType(c_2.SHORT);
   public static final PrimitiveType INT_TYPE = new PrimitiveType(c_2.INT);
   public static final PrimitiveType FLOAT_TYPE = new PrimitiveType(c_2.FLOAT);
   public static final PrimitiveType LONG_TYPE = new PrimitiveType(c_2.LONG);
   public static final PrimitiveType DOUBLE_TYPE = new PrimitiveType(c_2.DOUBLE);

   @Override
   public final String toString() {
      return a_2.j(this);
   }
}
