/*
 * Keeps one shared PrimitiveType for each of eight JVM primitive kinds. toString renders any
 * instance through JvmType.Primitive, so printing one gives the same text JvmType gives for that
 * kind.
 */
package app.codegen;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType;

public abstract class PrimitiveTypes {
   public static final PrimitiveType BOOLEAN_TYPE = new PrimitiveType(JvmPrimitiveType.BOOLEAN);
   public static final PrimitiveType CHAR_TYPE = new PrimitiveType(JvmPrimitiveType.CHAR);
   public static final PrimitiveType BYTE_TYPE = new PrimitiveType(JvmPrimitiveType.BYTE);
   public static final PrimitiveType SHORT_TYPE = new PrimitiveType(JvmPrimitiveType.SHORT);
   public static final PrimitiveType INT_TYPE = new PrimitiveType(JvmPrimitiveType.INT);
   public static final PrimitiveType FLOAT_TYPE = new PrimitiveType(JvmPrimitiveType.FLOAT);
   public static final PrimitiveType LONG_TYPE = new PrimitiveType(JvmPrimitiveType.LONG);
   public static final PrimitiveType DOUBLE_TYPE = new PrimitiveType(JvmPrimitiveType.DOUBLE);

   @Override
   public final String toString() {
      // The cast expects this to be a PrimitiveType, which holds for all eight constants above;
      // kind is read from that subclass.
      return new JvmType.Primitive(((PrimitiveType) this).kind).toString();
   }
}
