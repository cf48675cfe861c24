package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import ru.garretia.talbenex.views.base.blurview.BlurView;

import ru.garretia.talbenex.R;

/**
 * Binding for fragment_form_notification, the onboarding step that asks to post notifications.
 */
public final class FragmentFormNotificationBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final BlurView blurView;
   public final ImageView ivIcon;
   public final TextView tvTitle;
   public final ImageView divider;
   public final TextView tvDesc1;
   public final TextView tvDesc2;
   public final MaterialButton mbContinue;

   public FragmentFormNotificationBinding(ConstraintLayout rootView, BlurView blurView, ImageView divider, ImageView ivIcon, MaterialButton mbContinue, TextView tvDesc1, TextView tvDesc2, TextView tvTitle) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.ivIcon = ivIcon;
      this.tvTitle = tvTitle;
      this.divider = divider;
      this.tvDesc1 = tvDesc1;
      this.tvDesc2 = tvDesc2;
      this.mbContinue = mbContinue;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /** Inflates fragment_form_notification into [parent]; a missing view aborts with its resource name. */
   public static FragmentFormNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_form_notification, parent, attachToParent);
      if (attachToParent) {
         root = parent.getChildAt(parent.getChildCount() - 1);
      }
      return bind(root);
   }

   /** Binds an inflated root through the first commit's NotificationBinder; the first missing view throws with its name. */
   public static FragmentFormNotificationBinding bind(View root) {
      return app.onboarding2.NotificationBinder.INSTANCE.invoke(root);
   }
}
