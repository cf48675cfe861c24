package app.types;

import kotlin.reflect.KClassifier;

import java.util.List;

/**
 * Groups a list of items under an owning KClassifier value.
 */
public interface Container {
   KClassifier getOwner();

   List getItems();

   boolean hasItems();
}
