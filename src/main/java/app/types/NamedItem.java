/*
 * Exposes a name string and an enabled flag for an item.
 */
package app.types;

public interface NamedItem {
   String getName();

   boolean isEnabled();
}
