package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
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

   public FragmentFormNotificationBinding(ConstraintLayout rootView, BlurView blurView, ImageView ivIcon, TextView tvTitle, ImageView divider, TextView tvDesc1, TextView tvDesc2, MaterialButton mbContinue) {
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

   /** Binds an inflated root (a ConstraintLayout); the first missing view throws with its name. */
   public static FragmentFormNotificationBinding bind(View root) {
      return new FragmentFormNotificationBinding((ConstraintLayout) root,
         (BlurView) find(root, R.id.blur),
         (ImageView) find(root, R.id.iv_icon),
         (TextView) find(root, R.id.tv_title),
         (ImageView) find(root, R.id.divider),
         (TextView) find(root, R.id.tv_desc_1),
         (TextView) find(root, R.id.tv_desc_2),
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
