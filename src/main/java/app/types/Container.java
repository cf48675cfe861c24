package app.types;

import java.util.List;

/**
 * Groups a list of items under an owning Valued value.
 */
public interface Container {
   Valued getOwner();

   List getItems();

   boolean hasItems();
}
