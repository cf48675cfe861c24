/*
 * Wraps the inflated activity_headphone root in a final field; inflate and bind both end in the
 * constructor, and getRoot hands back that same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.garretia.talbenex.R;

/**
 * The headphone splash (activity_headphone): HeadphoneActivity only sets its root as the content.
 */
public final class ActivityHeadphoneBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;

   public ActivityHeadphoneBinding(ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   public static ActivityHeadphoneBinding inflate(LayoutInflater inflater) {
      // A null parent with no attach leaves the root without parent layout params; bind then casts
      // it, which throws ClassCastException if the layout's root is not a ConstraintLayout.
      return bind(inflater.inflate(R.layout.activity_headphone, (ViewGroup)null, false));
   }

   public static ActivityHeadphoneBinding bind(View rootView) {
      return new ActivityHeadphoneBinding((ConstraintLayout)rootView);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
