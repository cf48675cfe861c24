package app.types;

import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty;

public interface Provider extends KProperty {
   /**
    * Returns the KMutableProperty.Setter behind this attribute; Bindable narrows it further.
    */
   KMutableProperty.Setter getProvider();
}
