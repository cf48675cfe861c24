package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import ru.garretia.talbenex.views.base.blurview.BlurView;

import ru.garretia.talbenex.R;

/**
 * Binding for fragment_form_practice, the onboarding step for the preferred practice (options in a Flow).
 */
public final class FragmentFormPracticeBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final BlurView blurView;
   public final TextView tvTitle;
   public final ImageView divider;
   public final ConstraintLayout clContainer;
   public final Flow flow;
   public final TextView tvDesc;
   public final MaterialButton mbContinue;

   public FragmentFormPracticeBinding(ConstraintLayout rootView, BlurView blurView, ConstraintLayout clContainer, ImageView divider, Flow flow, MaterialButton mbContinue, TextView tvDesc, TextView tvTitle) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.tvTitle = tvTitle;
      this.divider = divider;
      this.clContainer = clContainer;
      this.flow = flow;
      this.tvDesc = tvDesc;
      this.mbContinue = mbContinue;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /** Inflates fragment_form_practice into [parent]; a missing view aborts with its resource name. */
   public static FragmentFormPracticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_form_practice, parent, attachToParent);
      if (attachToParent) {
         root = parent.getChildAt(parent.getChildCount() - 1);
      }
      return bind(root);
   }

   /** Binds an inflated root through the first commit's FormPracticeBinder; the first missing view throws with its name. */
   public static FragmentFormPracticeBinding bind(View root) {
      return app.onboarding2.FormPracticeBinderKt.getFormPracticeBinder().invoke(root);
   }
}
