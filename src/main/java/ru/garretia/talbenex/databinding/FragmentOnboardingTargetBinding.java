/*
 * Holds typed references to the onboarding target screen's views, so fragment code can read them
 * as fields. inflate creates the layout and passes its root to bind. bind looks up each child
 * through require, in field order, and hands them to the main constructor. The second constructor
 * takes a set of views that were already found, keeps the ones this binding shares and looks up
 * the rest under the root. The getters expose some of the same views under role names: the pulse
 * hint, two of the three rings and the container.
 */
package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.FingerView;
import ru.garretia.talbenex.views.PulseHintView;

/**
 * Binding of fragment_onboarding_target: the goal phrases, the boy icon with its three rings, the
 * finger bar that picks the daily target, the info block and the next button.
 */
public final class FragmentOnboardingTargetBinding implements androidx.viewbinding.ViewBinding {
   /**
    * The layout's root. bind casts whatever root view it is given to NestedScrollView, so a root
    * of any other class fails there with a ClassCastException.
    */
   public final NestedScrollView rootView;
   public final ConstraintLayout container;
   public final TextView title;
   public final TextView targetTextTop;
   public final TextView targetText;
   public final ConstraintLayout iconSexView;
   /**
    * The three ring views behind the boy icon, numbered 0 to 2. Only rings 1 and 2 are returned by
    * the animated-view getters.
    */
   public final View sexIconBoyBackground0;
   public final View sexIconBoyBackground1;
   public final View sexIconBoyBackground2;
   public final ImageView sexIconBoy;
   public final PulseHintView animatedView;
   public final FingerView fingerView;
   public final View touchArea;
   public final TextView fingerBarGuideText;
   public final LinearLayout targetInfoView;
   public final TextView targetInfoSourceText;
   public final Button targetNextButton;

   /**
    * Stores each view exactly as given, with no null or type checks; bind and the second
    * constructor are the paths that find the views.
    */
   public FragmentOnboardingTargetBinding(NestedScrollView rootView, ConstraintLayout container, TextView title,
         TextView targetTextTop, TextView targetText, ConstraintLayout iconSexView, View sexIconBoyBackground0,
         View sexIconBoyBackground1, View sexIconBoyBackground2, ImageView sexIconBoy, PulseHintView animatedView,
         FingerView fingerView, View touchArea, TextView fingerBarGuideText, LinearLayout targetInfoView,
         TextView targetInfoSourceText, Button targetNextButton) {
      this.rootView = rootView;
      this.container = container;
      this.title = title;
      this.targetTextTop = targetTextTop;
      this.targetText = targetText;
      this.iconSexView = iconSexView;
      this.sexIconBoyBackground0 = sexIconBoyBackground0;
      this.sexIconBoyBackground1 = sexIconBoyBackground1;
      this.sexIconBoyBackground2 = sexIconBoyBackground2;
      this.sexIconBoy = sexIconBoy;
      this.animatedView = animatedView;
      this.fingerView = fingerView;
      this.touchArea = touchArea;
      this.fingerBarGuideText = fingerBarGuideText;
      this.targetInfoView = targetInfoView;
      this.targetInfoSourceText = targetInfoSourceText;
      this.targetNextButton = targetNextButton;
   }

   /**
    * The form the first commit's TargetBindingFunction builds it in, from its own target layout (two
    * backgrounds, a motion layout and three info texts, which this binding does not keep); the views
    * that form does not pass are looked up under the root.
    */
   public FragmentOnboardingTargetBinding(View background0, NestedScrollView rootView, TextView fingerBarGuideText,
         FingerView fingerView, ConstraintLayout iconSexView, View motionLayout, ImageView sexIconBoy,
         View sexIconBoyBackground0, View sexIconBoyBackground1, View sexIconBoyBackground2,
         TextView targetInfoSourceText, TextView targetInfoText1, TextView targetInfoText2, TextView targetInfoText3,
         TextView targetInfoTextTop, LinearLayout targetInfoView, Button targetNextButton, TextView targetText,
         TextView targetTextTop) {
      // container, title, animatedView and touchArea are not parameters, so they come from
      // rootView.findViewById. That call also matches the root itself and returns null for an
      // absent id instead of throwing as require does. background0, motionLayout and the four info
      // texts are accepted but never stored.
      this(rootView, rootView.findViewById(R.id.container), rootView.findViewById(R.id.title), targetTextTop,
            targetText, iconSexView, sexIconBoyBackground0, sexIconBoyBackground1, sexIconBoyBackground2, sexIconBoy,
            rootView.findViewById(R.id.animatedView), fingerView, rootView.findViewById(R.id.touchArea),
            fingerBarGuideText, targetInfoView, targetInfoSourceText, targetNextButton);
   }

   public static FragmentOnboardingTargetBinding inflate(LayoutInflater inflater) {
      // With no parent, the root gets no layout params from one and is never attached.
      return inflate(inflater, null, false);
   }

   public static FragmentOnboardingTargetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false still lets parent supply layout params, and it makes
      // inflate return the layout's own root rather than parent. bind needs that, because it casts
      // the root to NestedScrollView.
      View root = inflater.inflate(R.layout.fragment_onboarding_target, parent, false);
      // attachToParent true requires a non-null parent, since addView is then called on it.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentOnboardingTargetBinding bind(View rootView) {
      // Java evaluates arguments left to right, so require runs in field order. The first absent
      // id is the one reported: container is checked before title, and so on.
      return new FragmentOnboardingTargetBinding(
            (NestedScrollView)rootView,
            (ConstraintLayout)require(rootView, R.id.container),
            (TextView)require(rootView, R.id.title),
            (TextView)require(rootView, R.id.targetTextTop),
            (TextView)require(rootView, R.id.targetText),
            (ConstraintLayout)require(rootView, R.id.iconSexView),
            require(rootView, R.id.sexIconBoyBackground0),
            require(rootView, R.id.sexIconBoyBackground1),
            require(rootView, R.id.sexIconBoyBackground2),
            (ImageView)require(rootView, R.id.sexIconBoy),
            (PulseHintView)require(rootView, R.id.animatedView),
            (FingerView)require(rootView, R.id.fingerView),
            require(rootView, R.id.touchArea),
            (TextView)require(rootView, R.id.fingerBarGuideText),
            (LinearLayout)require(rootView, R.id.targetInfoView),
            (TextView)require(rootView, R.id.targetInfoSourceText),
            (Button)require(rootView, R.id.targetNextButton));
   }

   // Like a generated binding: the first id that is missing throws with its resource name.
   private static View require(View rootView, int id) {
      // findChildViewById searches the root's children and their descendants, but not the root
      // itself. It returns null when the root is not a ViewGroup.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
         // getResourceName turns the int id into its package:type/name form for the message.
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return view;
   }

   /** The three views that animate in a loop: the finger hint and the two pulsing rings. */
   public View getAnimatedViewFirst() {
      return this.animatedView;
   }

   public View getAnimatedViewSecond() {
      // Returns ring 1. Ring 0 (sexIconBoyBackground0) has no getter.
      return this.sexIconBoyBackground1;
   }

   public View getAnimatedViewThird() {
      return this.sexIconBoyBackground2;
   }

   /** The layout that holds the whole screen inside the scroll view. */
   public ConstraintLayout getContentLayout() {
      return this.container;
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
