/*
 * Holds the views of the single-plan subscription screen in final fields, each set once by the
 * constructor. There is no inflate or bind here: whoever builds the binding passes every view in,
 * and the root is the NestedScrollView that scrolls the whole screen. getBackgroundView gives the
 * background field under a second name, so both names reach one view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import ru.garretia.talbenex.views.BottomCropImageView;

/**
 * Binding for activity_subscribe_single, whose root is a NestedScrollView; the screen looks its views up itself.
 */
public final class ActivitySubscribeSingleBinding implements androidx.viewbinding.ViewBinding {
   /**
    * getRoot returns this field, so it is the view the screen attaches as its content.
    */
   public final NestedScrollView rootView;
   public final BottomCropImageView background;
   public final AppCompatImageView boy;
   public final View breathLine;
   public final ImageView circle;
   public final ConstraintLayout container;
   public final LinearLayout dayTimeInfo;
   public final TextView effectiveValue;
   public final AppCompatImageView girl;
   public final ConstraintLayout girlnboyGroup;
   public final Button nextButton;
   public final View overlayView;
   public final TextView sleepValue;
   public final TextView stressValue;
   public final TextView subscribeAgreementButton;
   public final ImageView subscribeCloseButton;
   public final TextView subscribeRestoreButton;
   public final TextView subscribeTrialCaption;
   public final TextView subscribeTrialFreeWeek;
   public final TextView subscribeTrialLabel;

   /**
    * Takes the root and nineteen views in field order and stores each as it comes. Nothing checks
    * for null, so a view the caller failed to find ends up as a null field rather than an error
    * here.
    */
   public ActivitySubscribeSingleBinding(NestedScrollView rootView, BottomCropImageView background, AppCompatImageView boy, View breathLine, ImageView circle, ConstraintLayout container, LinearLayout dayTimeInfo, TextView effectiveValue, AppCompatImageView girl, ConstraintLayout girlnboyGroup, Button nextButton, View overlayView, TextView sleepValue, TextView stressValue, TextView subscribeAgreementButton, ImageView subscribeCloseButton, TextView subscribeRestoreButton, TextView subscribeTrialCaption, TextView subscribeTrialFreeWeek, TextView subscribeTrialLabel) {
      this.rootView = rootView;
      this.background = background;
      this.boy = boy;
      this.breathLine = breathLine;
      this.circle = circle;
      this.container = container;
      this.dayTimeInfo = dayTimeInfo;
      this.effectiveValue = effectiveValue;
      this.girl = girl;
      this.girlnboyGroup = girlnboyGroup;
      this.nextButton = nextButton;
      this.overlayView = overlayView;
      this.sleepValue = sleepValue;
      this.stressValue = stressValue;
      this.subscribeAgreementButton = subscribeAgreementButton;
      this.subscribeCloseButton = subscribeCloseButton;
      this.subscribeRestoreButton = subscribeRestoreButton;
      this.subscribeTrialCaption = subscribeTrialCaption;
      this.subscribeTrialFreeWeek = subscribeTrialFreeWeek;
      this.subscribeTrialLabel = subscribeTrialLabel;
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }

   /** The background under the name SwitchRunnable kind 12 reads. */
   public BottomCropImageView getBackgroundView() {
      // Returns the field itself, not a fresh lookup, so a change made through either name reaches
      // the same view.
      return this.background;
   }
}
