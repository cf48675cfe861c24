package app.types;

import kotlin.jvm.functions.Function1;

public interface Accessor extends ClassAttribute, Function1 {
   /**
    * Reads a value from the given receiver object.
    */
   Object get(Object receiver);

   UnaryFunction asUnary();
}
