/*
 * Combines NamedMarker with Function1 and declares nothing further.
 */
package app.types;

import kotlin.jvm.functions.Function1;

public interface UnaryFunction extends NamedMarker, Function1 {
}
