/*
 * Pairs a NestedScrollableHost root with a RecyclerView, both fixed at construction. getRoot
 * returns the host, which is the view a caller adds to a parent.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.views.NestedScrollableHost;

public final class ScrollableListBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollableHost rootView;
   public final RecyclerView recyclerView;

   public ScrollableListBinding(NestedScrollableHost rootView, RecyclerView recyclerView, int variant) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }

   @Override
   public NestedScrollableHost getRoot() {
      return this.rootView;
   }
}
