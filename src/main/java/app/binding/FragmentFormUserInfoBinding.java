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
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.garretia.talbenex.views.base.blurview.BlurView;

import ru.garretia.talbenex.R;

/**
 * Binding for fragment_form_user_info, the onboarding step for the age (seek bar into etName).
 * seekBar and sbAge are the same view, as the screen and its click listener name it.
 */
public final class FragmentFormUserInfoBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final BlurView blurView;
   public final FrameLayout content;
   public final TextView tvTitle;
   public final ImageView divider;
   public final EditText etName;
   public final TextView tvAge;
   public final SeekBar sbAge;
   public final SeekBar seekBar;
   public final TextView tvAgeDesc;
   public final MaterialButton mbContinue;

   public FragmentFormUserInfoBinding(ConstraintLayout rootView, BlurView blurView, FrameLayout content, TextView tvTitle, ImageView divider, EditText etName, TextView tvAge, SeekBar sbAge, SeekBar seekBar, TextView tvAgeDesc, MaterialButton mbContinue) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.content = content;
      this.tvTitle = tvTitle;
      this.divider = divider;
      this.etName = etName;
      this.tvAge = tvAge;
      this.sbAge = sbAge;
      this.seekBar = seekBar;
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

   /** Binds an inflated root (a ConstraintLayout); the first missing view throws with its name. */
   public static FragmentFormUserInfoBinding bind(View root) {
      return new FragmentFormUserInfoBinding((ConstraintLayout) root,
         (BlurView) find(root, R.id.blur),
         (FrameLayout) find(root, R.id.cv_container),
         (TextView) find(root, R.id.tv_title),
         (ImageView) find(root, R.id.divider),
         (EditText) find(root, R.id.et_name),
         (TextView) find(root, R.id.tv_age),
         (SeekBar) find(root, R.id.sb_age),
         (SeekBar) find(root, R.id.sb_age),
         (TextView) find(root, R.id.tv_age_desc),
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
