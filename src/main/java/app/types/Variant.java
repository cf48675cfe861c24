package app.types;

import kotlin.reflect.KClassifier;

/**
 * Subtype of KClassifier with no members of its own.
 */
public interface Variant extends KClassifier {
}
