/*
 * Binds three shapes of selectable row behind one type: two MaterialRadioButtons in a RadioGroup,
 * an image row, or a metronome item with a card, preview and title. The fields are typed as plain
 * View or ViewGroup so each shape fits, and state records which shape filled them. The typed
 * accessors cast fields back, so each accessor works only for the shapes whose constructor put
 * that type there.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioChoiceBinding implements androidx.viewbinding.ViewBinding {
   /**
    * The radio-button constructor sets 1 and the image constructor sets 3. The ViewGroup
    * constructor stores whatever value it is given, and inflate passes 2.
    */
   public final int state;
   public final ViewGroup rootView;
   public final View firstView;
   public final View secondView;
   public final TextView titleView;
   public final View groupView;

   public RadioChoiceBinding(ConstraintLayout rootView, MaterialRadioButton firstView, MaterialRadioButton secondView, RadioGroup groupView, TextView titleView) {
      this.state = 1;
      this.rootView = rootView;
      this.firstView = firstView;
      this.secondView = secondView;
      this.groupView = groupView;
      this.titleView = titleView;
   }

   public RadioChoiceBinding(ConstraintLayout rootView, AppCompatImageView secondView, TextView titleView, AppCompatImageView firstView, View groupView) {
      this.state = 3;
      this.rootView = rootView;
      this.secondView = secondView;
      this.titleView = titleView;
      this.firstView = firstView;
      this.groupView = groupView;
   }

   public RadioChoiceBinding(ViewGroup rootView, ViewGroup firstView, ImageView secondView, TextView titleView, View groupView, int state) {
      this.state = state;
      this.rootView = rootView;
      this.firstView = firstView;
      this.secondView = secondView;
      this.titleView = titleView;
      this.groupView = groupView;
   }

   /**
    * Every state returns the same rootView cast, so the root must be a ConstraintLayout in all
    * shapes or this throws ClassCastException.
    */
   public final ConstraintLayout getRoot() {
      switch (this.state) {
         case 1:
            return (ConstraintLayout)this.rootView;
         case 2:
            return (ConstraintLayout)this.rootView;
         default:
            return (ConstraintLayout)this.rootView;
      }
   }
   /**
    * The metronome row (item_metronome, state 2): firstView is the card that scales with the selection,
    * secondView the preview image, titleView the sound's name; groupView is the root.
    */
   public static RadioChoiceBinding inflate(android.view.LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent without attaching lets the root take its layout params from parent. A null
      // parent combined with attachToParent true fails at addView.
      View root = inflater.inflate(ru.garretia.talbenex.R.layout.item_metronome, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // The casts below read views[0], views[1] and views[2] as card, preview and title, matching
      // the order of these ids. Reordering the ids means reordering the casts.
      int[] ids = {ru.garretia.talbenex.R.id.metronomeCard, ru.garretia.talbenex.R.id.metronomePreview,
              ru.garretia.talbenex.R.id.metronomeTitle};
      View[] views = ru.garretia.talbenex.databinding.BindingViews.require(root, ids);
      return new RadioChoiceBinding((ViewGroup) root, (ViewGroup) views[0], (ImageView) views[1], (TextView) views[2], root, 2);
   }

   /**
    * The row's container (firstView of a ViewGroup row), whose side margins MarginAnimatorListener
    * animates.
    */
   public ViewGroup getContainer() {
      // Only the ViewGroup constructor puts a ViewGroup here. On a radio-button row, firstView is
      // a MaterialRadioButton and this cast throws.
      return (ViewGroup) this.firstView;
   }

   /**
    * The preview image of a metronome row.
    */
   public ImageView getMetronomePreview() {
      // The cast holds for the image and metronome shapes. A radio-button row keeps a
      // MaterialRadioButton in secondView, so the cast fails there.
      return (ImageView) this.secondView;
   }
}
