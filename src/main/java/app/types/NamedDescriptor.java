package app.types;

import kotlin.Function;

/**
 * Joins NamedItem with Function and adds no members of its own.
 */
public interface NamedDescriptor extends NamedItem, Function {
}
