package app.types;

import td.e_2;

/**
 * Joins NamedItem with e_2 and adds no members of its own.
 */
public interface NamedDescriptor extends NamedItem, e_2 {
}
