package app.types;

import kotlin.reflect.KMutableProperty;

import kotlin.jvm.functions.Function2;

/**
 * A KMutableProperty.Setter that is also a Kotlin two-argument function.
 */
public interface BinaryFunction extends KMutableProperty.Setter, Function2 {
}
