package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.garretia.talbenex.views.base.blurview.BlurView;

import ru.garretia.talbenex.R;

/**
 * Binding for fragment_form_app_goals, the onboarding step that restates the chosen goals.
 * ivLogo is the same view as ivIcon and tvDesc the same as tvGoals: the screen and its click
 * listener (ViewClickDispatcher kind 14) name them differently.
 */
public final class FragmentFormAppGoalsBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final BlurView blurView;
   public final ImageView ivIcon;
   public final TextView tvSubtitle;
   public final ImageView divider;
   public final TextView tvGoals;
   public final ImageView ivBack;
   public final TextView tvTitle;
   public final MaterialButton mbContinue;
   public final ImageView ivLogo;
   public final TextView tvDesc;
   public final Flow flow;

   public FragmentFormAppGoalsBinding(ConstraintLayout rootView, BlurView blurView, ImageView ivIcon, TextView tvSubtitle, ImageView divider, TextView tvGoals, ImageView ivBack, TextView tvTitle, MaterialButton mbContinue, ImageView ivLogo, TextView tvDesc, Flow flow) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.ivIcon = ivIcon;
      this.tvSubtitle = tvSubtitle;
      this.divider = divider;
      this.tvGoals = tvGoals;
      this.ivBack = ivBack;
      this.tvTitle = tvTitle;
      this.mbContinue = mbContinue;
      this.ivLogo = ivLogo;
      this.tvDesc = tvDesc;
      this.flow = flow;
   }

   /**
    * The form AppGoalsBinder builds it in, from its own app-goals layout (icon, title, two texts under
    * two dividers): the first text stands as the subtitle, the second as the goals text and
    * the second divider as ivBack; the Flow is looked up under the root. The screen's layout is
    * bound by bind().
    */
   public FragmentFormAppGoalsBinding(ConstraintLayout rootView, BlurView blurView, ImageView divider, View divider2, ImageView ivIcon, MaterialButton mbContinue, TextView tvDesc1, TextView tvDesc2, TextView tvTitle) {
      this(rootView, blurView, ivIcon, tvDesc1, divider, tvDesc2, (ImageView) divider2, tvTitle, mbContinue, ivIcon, tvDesc2,
         (Flow) rootView.findViewById(R.id.flow));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /** Inflates fragment_form_app_goals into [parent]; a missing view aborts with its resource name. */
   public static FragmentFormAppGoalsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_form_app_goals, parent, attachToParent);
      if (attachToParent) {
         root = parent.getChildAt(parent.getChildCount() - 1);
      }
      return bind(root);
   }

   /** Binds an inflated root (a ConstraintLayout); the first missing view throws with its name. */
   public static FragmentFormAppGoalsBinding bind(View root) {
      return new FragmentFormAppGoalsBinding((ConstraintLayout) root,
         (BlurView) find(root, R.id.blur),
         (ImageView) find(root, R.id.iv_icon),
         (TextView) find(root, R.id.tv_subtitle),
         (ImageView) find(root, R.id.divider),
         (TextView) find(root, R.id.tv_goals),
         (ImageView) find(root, R.id.iv_back),
         (TextView) find(root, R.id.tv_title),
         (MaterialButton) find(root, R.id.mb_continue),
         (ImageView) find(root, R.id.iv_icon),
         (TextView) find(root, R.id.tv_goals),
         (Flow) find(root, R.id.flow));
   }

   private static View find(View root, int id) {
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return view;
   }
}
