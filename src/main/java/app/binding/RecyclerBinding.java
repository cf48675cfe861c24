package app.binding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout whose only bound view is a RecyclerView.
 */
public final class RecyclerBinding implements a4.a_2 {
   public final RecyclerView recyclerView;

   public RecyclerBinding(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }
}
