/*
 * Exposes one getter, getPageSource, which returns an h_2 value.
 */
package app.coroutines;

import sc.h_2;

public interface PageProvider {
   h_2 getPageSource();
}
