/*
 * Wraps a RecyclerView that is its own root. getRoot returns the same view stored in recyclerView,
 * so there is no separate container.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding implements androidx.viewbinding.ViewBinding {
   public final RecyclerView recyclerView;

   public RecyclerBinding(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }

   @Override
   public RecyclerView getRoot() {
      return this.recyclerView;
   }
}
