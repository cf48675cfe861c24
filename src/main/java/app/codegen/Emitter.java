package app.codegen;

/**
 * Hands out a Writer for each key and context pair.
 */
public interface Emitter {
   Writer begin(wf.b_2 key, df.a_2 context);

   void finish();
}
