/*
 * A subtype of NamedDescriptor that adds no members of its own.
 */
package app.types;

public interface NamedMarker extends NamedDescriptor {
}
