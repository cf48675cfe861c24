/*
 * Pairs a BlurDialog root with a RecyclerView. Both are fixed at construction, and getRoot returns
 * the BlurDialog itself.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.views.BlurDialog;

public final class BlurListBinding implements androidx.viewbinding.ViewBinding {
   public final BlurDialog rootView;
   public final RecyclerView recyclerView;

   public BlurListBinding(BlurDialog rootView, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }

   @Override
   public BlurDialog getRoot() {
      return this.rootView;
   }
}
