/*
 * Callbacks keyed by Name and ClassId. visitChild returns a nested Writer and visitMethod a
 * Visitor, so Writers and Visitors can nest inside each other, while the other calls return
 * nothing.
 */
package app.codegen;

public interface Writer {
   Writer visitChild(kotlin.reflect.jvm.internal.impl.name.ClassId key, kotlin.reflect.jvm.internal.impl.name.Name mapper);

   void end();

   void visitCall(kotlin.reflect.jvm.internal.impl.name.Name mapper, kotlin.reflect.jvm.internal.impl.name.ClassId key, kotlin.reflect.jvm.internal.impl.name.Name target);

   void visitField(kotlin.reflect.jvm.internal.impl.name.Name mapper, kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue element);

   Visitor visitMethod(kotlin.reflect.jvm.internal.impl.name.Name mapper);

   void visit(Object value, kotlin.reflect.jvm.internal.impl.name.Name mapper);
}
