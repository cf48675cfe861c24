package app.types;

/**
 * Subtype of Valued with no members of its own.
 */
public interface Variant extends Valued {
}
