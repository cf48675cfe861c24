package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import ru.garretia.talbenex.views.base.blurview.BlurView;

import ru.garretia.talbenex.R;

/**
 * Binding for fragment_form_user_info, the onboarding step for the age (seek bar into etName).
 * seekBar and sbAge are the same view, as the screen and its click listener name it; content is the card
 * (cv_container).
 */
public final class FragmentFormUserInfoBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final ImageView background;
   public final BlurView blurView;
   public final FrameLayout content;
   public final TextView tvTitle;
   public final ImageView divider;
   public final EditText etName;
   public final ImageView ivMan;
   public final TextView tvAge;
   public final SeekBar sbAge;
   public final SeekBar seekBar;
   public final TextView tvAgeDesc;
   public final MaterialButton mbContinue;

   public FragmentFormUserInfoBinding(ConstraintLayout rootView, ImageView background, BlurView blurView, FrameLayout content, ImageView divider, EditText etName, ImageView ivMan, MaterialButton mbContinue, SeekBar sbAge, TextView tvAge, TextView tvAgeDesc, TextView tvTitle) {
      this.rootView = rootView;
      this.background = background;
      this.blurView = blurView;
      this.content = content;
      this.tvTitle = tvTitle;
      this.divider = divider;
      this.etName = etName;
      this.ivMan = ivMan;
      this.tvAge = tvAge;
      this.sbAge = sbAge;
      this.seekBar = sbAge;
      this.tvAgeDesc = tvAgeDesc;
      this.mbContinue = mbContinue;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /** Inflates fragment_form_user_info into [parent]; a missing view aborts with its resource name. */
   public static FragmentFormUserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_form_user_info, parent, attachToParent);
      if (attachToParent) {
         root = parent.getChildAt(parent.getChildCount() - 1);
      }
      return bind(root);
   }

   /** Binds an inflated root through the first commit's FormUserInfoBinder; the first missing view throws with its name. */
   public static FragmentFormUserInfoBinding bind(View root) {
      return app.onboarding2.FormUserInfoBinderKt.getFormUserInfoBinder().invoke(root);
   }
}
