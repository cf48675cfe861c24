/*
 * Holds the views of a scrolling screen, a NestedScrollView root plus twenty further views. They
 * are exposed twice: as public fields with generic names, and through getters named after a second
 * set of ids. The getters do not follow the field names one to one. For example, getGirl returns
 * closeView and getSubscribeCloseButton returns iconView. Anyone renaming fields or reordering
 * constructor arguments must keep both mappings in step. All views are fixed at construction, and
 * the getters only read fields.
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

public final class MainScreenBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final BottomCropImageView backgroundView;
   public final AppCompatImageView avatarView;
   public final View dividerView;
   public final ImageView logoView;
   public final ConstraintLayout contentLayout;
   public final LinearLayout actionsLayout;
   public final TextView titleView;
   public final AppCompatImageView closeView;
   public final ConstraintLayout footerLayout;
   public final View separatorView;
   public final TextView subtitleView;
   public final TextView captionView;
   public final Button primaryButton;
   public final Button secondaryButton;
   public final TextView bodyView;
   public final ImageView iconView;
   public final TextView hintView;
   public final TextView valueView;
   public final TextView labelView;
   public final TextView counterView;

   /**
    * Arguments are stored in the order given, and many share a type, such as eight TextViews. A
    * call with arguments out of order still compiles but binds the wrong views to the getters.
    */
   public MainScreenBinding(NestedScrollView rootView, BottomCropImageView backgroundView, AppCompatImageView avatarView, View dividerVIew, ImageView logoView, ConstraintLayout contentLayout, LinearLayout actionsLayout, TextView titleView, AppCompatImageView closeView, ConstraintLayout footerLayout, View separatorView, TextView subtitleView, TextView captionView, Button primaryButton, Button secondaryButton, TextView bodyView, ImageView iconView, TextView hintView, TextView valueView, TextView labelView, TextView counterView, int variant) {
      this.rootView = rootView;
      this.backgroundView = backgroundView;
      this.avatarView = avatarView;
      this.dividerView = dividerVIew;
      this.logoView = logoView;
      this.contentLayout = contentLayout;
      this.actionsLayout = actionsLayout;
      this.titleView = titleView;
      this.closeView = closeView;
      this.footerLayout = footerLayout;
      this.separatorView = separatorView;
      this.subtitleView = subtitleView;
      this.captionView = captionView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.bodyView = bodyView;
      this.iconView = iconView;
      this.hintView = hintView;
      this.valueView = valueView;
      this.labelView = labelView;
      this.counterView = counterView;
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }

   /** The background view under the name SubscribeDoubleHActivity reads. */
   public BottomCropImageView getBackground() {
      return this.backgroundView;
   }

   /** The girl-and-boy group (footerLayout) under the name SubscribeDoubleHActivity reads. */
   public ConstraintLayout getGirlnboyGroup() {
      return this.footerLayout;
   }

   // The views under their layout ids, as the animation steps read them.
   public ImageView getCircle() {
      return this.logoView;
   }

   public View getBreathLine() {
      return this.dividerView;
   }

   public AppCompatImageView getBoy() {
      // This getter is backed by avatarView, the third constructor argument.
      return this.avatarView;
   }

   public AppCompatImageView getGirl() {
      // This getter is backed by closeView, the ninth constructor argument, which comes right
      // after titleView.
      return this.closeView;
   }

   public LinearLayout getDayTimeInfo() {
      return this.actionsLayout;
   }

   public View getOverlayView() {
      return this.separatorView;
   }

   public Button getSubscribe1Button() {
      // The two subscribe buttons are primaryButton and secondaryButton, in that order, so
      // swapping those constructor arguments swaps the buttons.
      return this.primaryButton;
   }

   public Button getSubscribe2Button() {
      return this.secondaryButton;
   }

   public TextView getSubscribeAgreementButton() {
      return this.bodyView;
   }

   public ImageView getSubscribeCloseButton() {
      // This getter is backed by iconView, a plain ImageView, while closeView serves getGirl.
      return this.iconView;
   }

   public TextView getSubscribeRestoreButton() {
      return this.hintView;
   }

   public TextView getSubscribeTrialCaption() {
      return this.valueView;
   }

   public TextView getSubscribeTrialFreeWeek() {
      return this.labelView;
   }

   public TextView getSubscribeTrialLabel() {
      return this.counterView;
   }
}
