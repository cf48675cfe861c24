/*
 * Holds the views of the onboarding agreements screen. inflate creates the layout without
 * attaching it, adds it to the parent if asked, and then bind passes the root to
 * AgreementsBindingFactory, which constructs this object. The constructor stores each passed view
 * and copies several into a second or third field, so callers can use either name. The constructor
 * looks up no view itself, so the factory must pass every one in.
 */
package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.AgreementsBindingFactory;
import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.BottomCropImageView;
import ru.garretia.talbenex.views.BreathLineView;
import ru.garretia.talbenex.views.CornerView;
import ru.garretia.talbenex.views.CustomTextLayout;
import ru.garretia.talbenex.views.base.blurview.BlurView;

/**
 * Binding of fragment_onboarding_agreements, bound by the first commit's AgreementsBindingFactory: the
 * intro (icon, letter-by-letter name, phrases, terms and next buttons), the figures with their
 * shadows and circles, and the quiz card (menu: title, list, footer text, next button). The screen
 * and its helpers name some views twice: the top background is topView and topBackgroundView, the
 * list recycler and list, the quiz's next button actionButton, the title menuTitle and titleView,
 * the phrase text phraseView; the blur's content is the root.
 */
public final class FragmentOnboardingAgreementsBinding implements androidx.viewbinding.ViewBinding {
   /**
    * rootView and contentView are one object; contentView only exposes it as a plain ViewGroup.
    */
   public final ConstraintLayout rootView;
   public final ViewGroup contentView;
   public final TextView agreementsButton;
   public final TextView agreementsInfo;
   public final ImageView appIcon;
   public final CustomTextLayout appName;
   public final BottomCropImageView topBackgroundView;
   public final BottomCropImageView topView;
   public final BlurView blurView;
   public final AppCompatImageView boy;
   public final View boyShadow;
   public final BreathLineView breathLine;
   public final ImageView circe1;
   public final ImageView circe2;
   public final ImageView circe3;
   public final TextView description;
   public final AppCompatImageView girl;
   public final View girlShadow;
   public final ConstraintLayout girlnboyGroup;
   public final RecyclerView list;
   public final RecyclerView recycler;
   public final Button loginNextButton;
   public final Button actionButton;
   public final CornerView menu;
   public final Button nextButton;
   public final View overlayView;
   public final TextView text;
   public final TextView phraseView;
   public final TextView title;
   public final TextView menuTitle;
   public final TextView titleView;

   /**
    * Parameters follow the order shown, not the field order, with rootView thirteenth, so a
    * positional caller must match this signature.
    */
   public FragmentOnboardingAgreementsBinding(TextView agreementsButton, TextView agreementsInfo, ImageView appIcon,
         CustomTextLayout appName, BottomCropImageView background, BlurView blurView, AppCompatImageView boy,
         View boyShadow, BreathLineView breathLine, ImageView circe1, ImageView circe2, ImageView circe3,
         ConstraintLayout rootView, TextView description, AppCompatImageView girl, View girlShadow,
         ConstraintLayout girlnboyGroup, RecyclerView list, Button loginNextButton, CornerView menu, Button nextButton,
         View overlayView, TextView text, TextView title) {
      this.rootView = rootView;
      this.contentView = rootView;
      this.agreementsButton = agreementsButton;
      this.agreementsInfo = agreementsInfo;
      this.appIcon = appIcon;
      this.appName = appName;
      // The background argument fills both topBackgroundView and topView, so a change made through
      // one name is seen through the other.
      this.topBackgroundView = background;
      this.topView = background;
      this.blurView = blurView;
      this.boy = boy;
      this.boyShadow = boyShadow;
      this.breathLine = breathLine;
      this.circe1 = circe1;
      this.circe2 = circe2;
      this.circe3 = circe3;
      this.description = description;
      this.girl = girl;
      this.girlShadow = girlShadow;
      this.girlnboyGroup = girlnboyGroup;
      // list and recycler refer to one RecyclerView, so an adapter set through either name is that
      // view's only adapter.
      this.list = list;
      this.recycler = list;
      // loginNextButton and actionButton are one Button, so a click listener set through one name
      // replaces any listener set through the other.
      this.loginNextButton = loginNextButton;
      this.actionButton = loginNextButton;
      this.menu = menu;
      this.nextButton = nextButton;
      this.overlayView = overlayView;
      this.text = text;
      this.phraseView = text;
      // title, menuTitle and titleView are three names for one TextView.
      this.title = title;
      this.menuTitle = title;
      this.titleView = title;
   }

   public static FragmentOnboardingAgreementsBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent and without attaching, returning a binding whose root has no
      // parent yet.
      return inflate(inflater, null, false);
   }

   public static FragmentOnboardingAgreementsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false and adding the view afterwards keeps root as the new
      // layout itself, so no search among the parent's children is needed. parent must not be null
      // when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_onboarding_agreements, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** The first id that is missing throws with its resource name. */
   public static FragmentOnboardingAgreementsBinding bind(View rootView) {
      return AgreementsBindingFactory.INSTANCE.invoke(rootView);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
