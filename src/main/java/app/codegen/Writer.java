package app.codegen;

/**
 * Visitor-style sink; visitChild and visitMethod return nested handlers for one entry.
 */
public interface Writer {
   Writer visitChild(wf.b_2 key, wf.f_2 mapper);

   void end();

   void visitCall(wf.f_2 mapper, wf.b_2 key, wf.f_2 target);

   void visitField(wf.f_2 mapper, bg.f_2 element);

   Visitor visitMethod(wf.f_2 mapper);

   void visit(Object value, wf.f_2 mapper);
}
