package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.BreathLineView;
import ru.garretia.talbenex.views.base.blurview.BlurView;

/**
 * Binding of fragment_onboarding_agreements: the intro (icon, name, phrases, two buttons), the quiz
 * (title, list, footer text, next button) and the figures that the sex choice moves.
 */
public final class FragmentOnboardingAgreementsBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final ViewGroup contentView;
   public final ImageView topBackgroundView;
   public final View overlayView;
   public final ImageView girl;
   public final ImageView boy;
   public final BlurView blurView;
   public final TextView titleView;
   public final TextView phraseView;
   public final ImageView appIcon;
   public final TextView appName;
   public final TextView agreementsInfo;
   public final TextView agreementsButton;
   public final Button nextButton;
   public final View menu;
   public final TextView menuTitle;
   public final BreathLineView breathLine;
   public final TextView title;
   public final RecyclerView recycler;
   public final TextView description;
   public final Button loginNextButton;

   public FragmentOnboardingAgreementsBinding(ConstraintLayout rootView, ViewGroup contentView,
         ImageView topBackgroundView, View overlayView, ImageView girl, ImageView boy, BlurView blurView,
         TextView titleView, TextView phraseView, ImageView appIcon, TextView appName, TextView agreementsInfo,
         TextView agreementsButton, Button nextButton, View menu, TextView menuTitle, BreathLineView breathLine,
         TextView title, RecyclerView recycler, TextView description, Button loginNextButton) {
      this.rootView = rootView;
      this.contentView = contentView;
      this.topBackgroundView = topBackgroundView;
      this.overlayView = overlayView;
      this.girl = girl;
      this.boy = boy;
      this.blurView = blurView;
      this.titleView = titleView;
      this.phraseView = phraseView;
      this.appIcon = appIcon;
      this.appName = appName;
      this.agreementsInfo = agreementsInfo;
      this.agreementsButton = agreementsButton;
      this.nextButton = nextButton;
      this.menu = menu;
      this.menuTitle = menuTitle;
      this.breathLine = breathLine;
      this.title = title;
      this.recycler = recycler;
      this.description = description;
      this.loginNextButton = loginNextButton;
   }

   public static FragmentOnboardingAgreementsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentOnboardingAgreementsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_onboarding_agreements, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentOnboardingAgreementsBinding bind(View rootView) {
      return new FragmentOnboardingAgreementsBinding(
            (ConstraintLayout)rootView,
            (ViewGroup)require(rootView, R.id.contentView),
            (ImageView)require(rootView, R.id.topBackgroundView),
            require(rootView, R.id.overlayView),
            (ImageView)require(rootView, R.id.girl),
            (ImageView)require(rootView, R.id.boy),
            (BlurView)require(rootView, R.id.blurView),
            (TextView)require(rootView, R.id.titleView),
            (TextView)require(rootView, R.id.phraseView),
            (ImageView)require(rootView, R.id.appIcon),
            (TextView)require(rootView, R.id.appName),
            (TextView)require(rootView, R.id.agreementsInfo),
            (TextView)require(rootView, R.id.agreementsButton),
            (Button)require(rootView, R.id.nextButton),
            require(rootView, R.id.menu),
            (TextView)require(rootView, R.id.menuTitle),
            (BreathLineView)require(rootView, R.id.breathLine),
            (TextView)require(rootView, R.id.title),
            (RecyclerView)require(rootView, R.id.recycler),
            (TextView)require(rootView, R.id.description),
            (Button)require(rootView, R.id.loginNextButton));
   }

   // Like a generated binding: the first id that is missing throws with its resource name.
   private static View require(View rootView, int id) {
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return view;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
