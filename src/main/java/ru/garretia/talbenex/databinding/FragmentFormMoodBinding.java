package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import ru.garretia.talbenex.views.base.blurview.BlurView;

import ru.garretia.talbenex.R;

/**
 * Binding for fragment_form_mood, a single-choice onboarding step (option rows go into llItems).
 */
public final class FragmentFormMoodBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final BlurView blurView;
   public final View dotsIndicator;
   public final TextView tvTitle;
   public final ImageView divider;
   public final LinearLayout llItems;
   public final TextView tvDesc;
   public final MaterialButton mbContinue;

   public FragmentFormMoodBinding(ConstraintLayout rootView, BlurView blurView, ImageView divider, View dotsIndicator, LinearLayout llItems, MaterialButton mbContinue, TextView tvDesc, TextView tvTitle) {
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

   /** Inflates fragment_form_mood into [parent]; a missing view aborts with its resource name. */
   public static FragmentFormMoodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_form_mood, parent, attachToParent);
      if (attachToParent) {
         root = parent.getChildAt(parent.getChildCount() - 1);
      }
      return bind(root);
   }

   /** Binds an inflated root through the first commit's MoodBinder; the first missing view throws with its name. */
   public static FragmentFormMoodBinding bind(View root) {
      return app.onboarding2.MoodBinder.INSTANCE.invoke(root);
   }
}
