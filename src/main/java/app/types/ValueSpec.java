package app.types;

public interface ValueSpec extends Labeled, Valued {
   /**
    * Tells whether a given value is acceptable for this spec.
    */
   boolean accepts(Object value);

   String getDisplayName();

   String getDescription();
}
