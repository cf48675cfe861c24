/*
 * Holds a ConstraintLayout item with an ImageView and a title TextView, all set once in the
 * constructor. getRoot returns the ConstraintLayout so the item can be attached as one view.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextItemBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final ImageView imageView;
   public final TextView titleView;

   public ImageTextItemBinding(ConstraintLayout rootView, ImageView imageView, TextView titleView, int variant) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.titleView = titleView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
