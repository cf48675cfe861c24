package app.codegen;

/**
 * Visitor over keyed entries; open yields a nested Writer for one key.
 */
public interface Visitor {
   Writer open(wf.b_2 key);

   void accept(bg.f_2 element);

   void bind(wf.b_2 key, wf.f_2 mapper);

   void writeAll(Object value);

   void close();
}
