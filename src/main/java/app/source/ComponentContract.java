/*
 * Merges the ye.d_2 contract and Provider into one type, adding nothing.
 */
package app.source;

public interface ComponentContract extends ye.d_2, Provider {

}
