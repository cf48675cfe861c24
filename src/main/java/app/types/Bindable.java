/*
 * Combines Accessor and Provider, narrowing getProvider's return type to BinaryFunction.
 */
package app.types;

public interface Bindable extends Accessor, Provider {
   BinaryFunction getProvider();
}
