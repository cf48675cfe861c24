/*
 * Declares callbacks that take ClassIds, Names, class literal values and raw objects; only open
 * returns a value, a Writer.
 */
package app.codegen;

public interface Visitor {
   Writer open(kotlin.reflect.jvm.internal.impl.name.ClassId key);

   void accept(kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue element);

   void bind(kotlin.reflect.jvm.internal.impl.name.ClassId key, kotlin.reflect.jvm.internal.impl.name.Name mapper);

   void writeAll(Object value);

   void close();
}
