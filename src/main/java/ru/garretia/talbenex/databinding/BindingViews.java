package ru.garretia.talbenex.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Shared lookup of the hand-written bindings: finds each id under the root, in order.
 */
public final class BindingViews {
   private BindingViews() {
   }

   /**
    * The first id that is not found throws NullPointerException with its resource name, as generated bindings do.
    */
   public static View[] require(View rootView, int[] ids) {
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         View view = ViewBindings.findChildViewById(rootView, ids[i]);
         if (view == null) {
            String missingId = rootView.getResources().getResourceName(ids[i]);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }
         views[i] = view;
      }
      return views;
   }

   /**
    * The NestedScrollView root above a view of the menu dialogs, whose binding factories pass their views without
    * the root.
    */
   public static androidx.core.widget.NestedScrollView scrollRoot(View child) {
      View view = child;
      while (!(view instanceof androidx.core.widget.NestedScrollView)) {
         view = (View) view.getParent();
      }
      return (androidx.core.widget.NestedScrollView) view;
   }
}
