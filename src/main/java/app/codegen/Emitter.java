/*
 * begin returns a Writer for a ClassId within a SourceElement; finish takes no input.
 */
package app.codegen;

public interface Emitter {
   Writer begin(kotlin.reflect.jvm.internal.impl.name.ClassId key, kotlin.reflect.jvm.internal.impl.descriptors.SourceElement context);

   void finish();
}
