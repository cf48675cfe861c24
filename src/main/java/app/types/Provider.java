package app.types;

public interface Provider extends ClassAttribute {
   /**
    * Returns the Invocable behind this attribute; Bindable narrows it further.
    */
   Invocable getProvider();
}
