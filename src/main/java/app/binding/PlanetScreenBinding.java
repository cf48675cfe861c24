/*
 * Holds a planet screen's views under a ConstraintLayout root: a RotatedPlanetImageView with a
 * planet icon, a back icon, two Buttons and a MaterialButton, a CustomTextLayout, three TextViews
 * and a nested GuidelineBinding. The constructor stores each argument in its matching final field,
 * and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import ru.garretia.talbenex.views.CustomTextLayout;
import ru.garretia.talbenex.views.RotatedPlanetImageView;

public final class PlanetScreenBinding implements androidx.viewbinding.ViewBinding {
   public final AppCompatImageView backIconView;
   public final ConstraintLayout rootView;
   public final GuidelineBinding contentBinding;
   public final ImageView planetIconView;
   public final RotatedPlanetImageView planetView;
   public final Button primaryButton;
   public final Button secondaryButton;
   public final MaterialButton materialButton;
   public final CustomTextLayout customTextView;
   public final TextView titleView;
   public final TextView subtitleView;
   public final TextView captionView;

   /**
    * Unlike most bindings in this package, the root is the second argument here, after
    * backIconView. Passing the root first would not compile, because the first parameter expects
    * an AppCompatImageView.
    */
   public PlanetScreenBinding(AppCompatImageView backIconView, ConstraintLayout rootView, GuidelineBinding contentBinding, ImageView planetIconView, RotatedPlanetImageView planetView, Button primaryButton, Button secondaryButton, MaterialButton materialButton, CustomTextLayout customTextView, TextView titleView, TextView subtitleView, TextView captionView) {
      this.backIconView = backIconView;
      this.rootView = rootView;
      this.contentBinding = contentBinding;
      this.planetIconView = planetIconView;
      this.planetView = planetView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.materialButton = materialButton;
      this.customTextView = customTextView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.captionView = captionView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
