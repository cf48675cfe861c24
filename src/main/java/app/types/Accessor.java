/*
 * A KProperty that is also a one-argument Kotlin function, adding get and an asUnary conversion.
 */
package app.types;

import kotlin.reflect.KProperty;

import kotlin.jvm.functions.Function1;

public interface Accessor extends KProperty, Function1 {
   Object get(Object receiver);

   UnaryFunction asUnary();
}
