/*
 * Holds the views of a BlurDialog layout, which are a title TextView and a RecyclerView, in final
 * fields set once by the constructor. getRoot returns the BlurDialog as this binding's root.
 */
package app.binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.views.BlurDialog;

public final class BlurDialogBinding implements androidx.viewbinding.ViewBinding {
   public final BlurDialog rootView;
   public final TextView titleView;
   public final RecyclerView recyclerView;

   public BlurDialogBinding(BlurDialog rootView, TextView titleView, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.recyclerView = recyclerView;
   }

   @Override
   public BlurDialog getRoot() {
      return this.rootView;
   }
}
