package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.garretia.talbenex.views.base.blurview.BlurView;

import ru.garretia.talbenex.R;

/**
 * Binding for fragment_form_meditation_experience, a single-choice onboarding step (option rows go into llItems).
 */
public final class FragmentFormMeditationExperienceBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final BlurView blurView;
   public final View dotsIndicator;
   public final TextView tvTitle;
   public final ImageView divider;
   public final LinearLayout llItems;
   public final TextView tvDesc;
   public final MaterialButton mbContinue;

   public FragmentFormMeditationExperienceBinding(ConstraintLayout rootView, BlurView blurView, View dotsIndicator, TextView tvTitle, ImageView divider, LinearLayout llItems, TextView tvDesc, MaterialButton mbContinue) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.dotsIndicator = dotsIndicator;
      this.tvTitle = tvTitle;
      this.divider = divider;
      this.llItems = llItems;
      this.tvDesc = tvDesc;
      this.mbContinue = mbContinue;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /** Inflates fragment_form_meditation_experience into [parent]; a missing view aborts with its resource name. */
   public static FragmentFormMeditationExperienceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_form_meditation_experience, parent, attachToParent);
      if (attachToParent) {
         root = parent.getChildAt(parent.getChildCount() - 1);
      }
      return bind(root);
   }

   /** Binds an inflated root (a ConstraintLayout); the first missing view throws with its name. */
   public static FragmentFormMeditationExperienceBinding bind(View root) {
      return new FragmentFormMeditationExperienceBinding((ConstraintLayout) root,
         (BlurView) find(root, R.id.blur),
         (View) find(root, R.id.dots_indicator),
         (TextView) find(root, R.id.tv_title),
         (ImageView) find(root, R.id.divider),
         (LinearLayout) find(root, R.id.ll_items),
         (TextView) find(root, R.id.tv_desc),
         (MaterialButton) find(root, R.id.mb_continue));
   }

   private static View find(View root, int id) {
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return view;
   }
}
