package app.types;

import kotlin.jvm.functions.Function0;

/**
 * A class attribute that is also a Kotlin no-argument function.
 */
public interface Thunk extends ClassAttribute, Function0 {
}
