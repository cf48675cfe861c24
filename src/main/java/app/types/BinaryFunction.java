package app.types;

import kotlin.jvm.functions.Function2;

/**
 * An Invocable that is also a Kotlin two-argument function.
 */
public interface BinaryFunction extends Invocable, Function2 {
}
