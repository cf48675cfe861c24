/*
 * Gathers an input bar's views under a ConstraintLayout root. These are an EditText with a clear
 * ImageButton and a submit Button, four AppCompatImageView icons, three TextViews and a nested
 * GuidelineBinding. Every field is final and taken straight from the constructor's twelve
 * arguments in the same order. Swapping two arguments of the same type, such as two icon views,
 * still compiles but wires the wrong view.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputBarBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final AppCompatImageView searchIconView;
   public final EditText inputField;
   public final ImageButton clearButton;
   /**
    * This is a whole nested binding rather than a single view; its own getRoot gives that part's
    * root view.
    */
   public final GuidelineBinding contentBinding;
   public final AppCompatImageView leftIconView;
   public final AppCompatImageView rightIconView;
   public final AppCompatImageView menuIconView;
   public final Button submitButton;
   public final TextView titleView;
   public final TextView subtitleView;
   public final TextView hintView;

   public InputBarBinding(ConstraintLayout rootView, AppCompatImageView searchIconView, EditText inputField, ImageButton clearButton, GuidelineBinding contentBinding, AppCompatImageView leftIconView, AppCompatImageView rightIconView, AppCompatImageView menuIconView, Button submitButton, TextView titleView, TextView subtitleView, TextView hintView) {
      this.rootView = rootView;
      this.searchIconView = searchIconView;
      this.inputField = inputField;
      this.clearButton = clearButton;
      this.contentBinding = contentBinding;
      this.leftIconView = leftIconView;
      this.rightIconView = rightIconView;
      this.menuIconView = menuIconView;
      this.submitButton = submitButton;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.hintView = hintView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
