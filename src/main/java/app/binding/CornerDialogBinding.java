/*
 * Binds three different view sets behind one type: a CornerView with a BlurDialog and a
 * RecyclerView, a ConstraintLayout with an image and two TextViews, or a ConstraintLayout with
 * three TextViews. The fields are typed as plain View or ViewGroup so that each set fits, and
 * state records which constructor filled them.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.views.BlurDialog;
import ru.garretia.talbenex.views.CornerView;

public final class CornerDialogBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Set to 0 by the CornerView constructor, 1 by the image constructor and 2 by the all-TextView
    * constructor. Check it before casting dialogView or listView back to a concrete widget type.
    */
   public final int state;
   public final ViewGroup rootView;
   public final View dialogView;
   public final View listView;
   public final TextView titleView;

   public CornerDialogBinding(CornerView rootView, BlurDialog dialogView, RecyclerView listView, TextView titleView) {
      this.state = 0;
      this.rootView = rootView;
      this.dialogView = dialogView;
      this.listView = listView;
      this.titleView = titleView;
   }

   /**
    * Here the image comes second and the title third, while the next constructor takes the title
    * second.
    */
   public CornerDialogBinding(ConstraintLayout rootView, AppCompatImageView dialogView, TextView titleView, TextView listView) {
      this.state = 1;
      this.rootView = rootView;
      this.dialogView = dialogView;
      this.titleView = titleView;
      this.listView = listView;
   }

   public CornerDialogBinding(ConstraintLayout rootView, TextView titleView, TextView dialogView, TextView listView) {
      this.state = 2;
      this.rootView = rootView;
      this.titleView = titleView;
      this.dialogView = dialogView;
      this.listView = listView;
   }

   @Override
   public ViewGroup getRoot() {
      return this.rootView;
   }

   /** The constructor kind (state) under the name the holders read. */
   public int getVariant() {
      return this.state;
   }
}
