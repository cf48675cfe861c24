/*
 * A KProperty that is also a zero-argument Kotlin function; it adds no members.
 */
package app.types;

import kotlin.reflect.KProperty;

import kotlin.jvm.functions.Function0;

public interface Thunk extends KProperty, Function0 {
}
