/*
 * Holds one of three view sets behind one type, chosen by constructor. State 1 is a
 * ConstraintLayout screen with a BaseRatingBar and a Guideline. State 0 is a ConstraintLayout with
 * image views in the guideline, image and ratingBar slots. State 2 is a CornerView holding a
 * BlurDialog, a BreathLineView and a Button. The field names fit state 1 only. In the other
 * states, guideline, imageView, ratingBar and dividerView carry other kinds of view, so check
 * state before casting them.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.willy.ratingbar.BaseRatingBar;

import ru.garretia.talbenex.views.BlurDialog;
import ru.garretia.talbenex.views.BreathLineView;
import ru.garretia.talbenex.views.CornerView;

public final class RatingBreathBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Always 0, 1 or 2, since each of the three constructors sets its own constant.
    */
   public final int state;
   public final ViewGroup rootView;
   public final TextView titleView;
   public final TextView subtitleView;
   public final View guideline;
   public final View dividerView;
   public final View imageView;
   public final View ratingBar;
   public final TextView valueView;

   public RatingBreathBinding(ConstraintLayout rootView, TextView titleView, TextView subtitleView, Guideline guideline, View dividerView, ImageView imageView, BaseRatingBar ratingBar, TextView valueView) {
      this.state = 1;
      this.rootView = rootView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.guideline = guideline;
      this.dividerView = dividerView;
      this.imageView = imageView;
      this.ratingBar = ratingBar;
      this.valueView = valueView;
   }

   public RatingBreathBinding(ConstraintLayout rootView, AppCompatImageView guideline, TextView titleView, TextView subtitleView, AppCompatImageView imageView, AppCompatImageView ratingBar, TextView valueView, View dividerView) {
      this.state = 0;
      this.rootView = rootView;
      this.guideline = guideline;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.imageView = imageView;
      this.ratingBar = ratingBar;
      this.valueView = valueView;
      this.dividerView = dividerView;
   }

   /**
    * Here the Guideline goes into dividerView and the BlurDialog into guideline, the reverse of
    * state 1, which keeps its Guideline in guideline.
    */
   public RatingBreathBinding(CornerView rootView, BlurDialog guideline, BreathLineView imageView, Button ratingBar, Guideline dividerView, TextView titleView, TextView subtitleView, TextView valueView) {
      this.state = 2;
      this.rootView = rootView;
      this.guideline = guideline;
      this.imageView = imageView;
      this.ratingBar = ratingBar;
      this.dividerView = dividerView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.valueView = valueView;
   }

   @Override
   public ViewGroup getRoot() {
      return this.rootView;
   }
}
