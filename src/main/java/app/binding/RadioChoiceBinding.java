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
   public final int state;
   public final ViewGroup rootView;
   public final View firstView;
   public final View secondView;
   public final TextView titleView;
   public final View groupView;

   /**
    * state 1: firstView and secondView are radio buttons and groupView their RadioGroup.
    */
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

   /**
    * state is taken as given; a root that is not a ConstraintLayout makes getRoot throw
    * ClassCastException.
    */
   public RadioChoiceBinding(ViewGroup rootView, ViewGroup firstView, ImageView secondView, TextView titleView, View groupView, int state) {
      this.state = state;
      this.rootView = rootView;
      this.firstView = firstView;
      this.secondView = secondView;
      this.titleView = titleView;
      this.groupView = groupView;
   }

   /**
    * Every branch casts to ConstraintLayout, so the result is the same for all states.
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
}
