/*
 * A KClassifier and KDeclarationContainer that can test a value through accepts and report a
 * display name and description.
 */
package app.types;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;

public interface ValueSpec extends KDeclarationContainer, KClassifier {
   boolean accepts(Object value);

   String getDisplayName();

   String getDescription();
}
