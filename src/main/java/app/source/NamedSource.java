/*
 * Extends u0_2 with one method that returns a name as a String.
 */
package app.source;

import ye.u0_2;

public interface NamedSource extends u0_2 {
    String name();
}
