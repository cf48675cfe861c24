/*
 * Holds the target screen's views and exposes them under the names their readers use, with some
 * fields sharing one view. A binding comes either from bind, which looks up each required view
 * under the root in a fixed order and throws naming the first one absent, or from the ten-argument
 * constructor, which takes a scroll-view root and finds the motion target layout and the list
 * itself. Both routes end in the twelve-argument constructor, the only one that assigns fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.FingerView;

/**
 * Binding of fragment_target (TargetFragment). The finger bar is read as fingerView by the screen and
 * as progressView by TargetTouchListener; the next button as targetButton and targetNextButton; the
 * root as contentLayout.
 */
public final class FragmentTargetBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Under the ten-argument constructor this holds the NestedScrollView, which is allowed because
    * NestedScrollView extends FrameLayout.
    */
   public final FrameLayout rootView;
   public final FrameLayout contentLayout;
   public final ImageView background;
   public final MotionLayout targetLayout;
   public final MotionLayout motionLayout;
   public final FingerView fingerView;
   public final FingerView progressView;
   public final LinearLayout targetInfoView;
   public final TextView targetInfo1;
   public final TextView targetInfo2;
   public final TextView targetInfo3;
   public final TextView targetInfoSourceText;
   public final RecyclerView list;
   public final Button targetButton;
   public final Button targetNextButton;

   /**
    * Each alias pair is filled from a single argument, so rootView and contentLayout, fingerView
    * and progressView, and targetButton and targetNextButton always refer to the same object; no
    * parameter lets them differ.
    */
   public FragmentTargetBinding(FrameLayout rootView, ImageView background, MotionLayout targetLayout,
         MotionLayout motionLayout, FingerView fingerView, LinearLayout targetInfoView, TextView targetInfo1,
         TextView targetInfo2, TextView targetInfo3, TextView targetInfoSourceText, RecyclerView list,
         Button targetNextButton) {
      this.rootView = rootView;
      this.contentLayout = rootView;
      this.background = background;
      this.targetLayout = targetLayout;
      this.motionLayout = motionLayout;
      this.fingerView = fingerView;
      this.progressView = fingerView;
      this.targetInfoView = targetInfoView;
      this.targetInfo1 = targetInfo1;
      this.targetInfo2 = targetInfo2;
      this.targetInfo3 = targetInfo3;
      this.targetInfoSourceText = targetInfoSourceText;
      this.list = list;
      this.targetButton = targetNextButton;
      this.targetNextButton = targetNextButton;
   }

   /**
    * The form the first commit's TargetScreenBinder builds it in, from its own target layout (a scroll
    * view root with two backgrounds and three info texts); the views that form does not pass are
    * looked up under the root.
    */
   public FragmentTargetBinding(ImageView background0, NestedScrollView rootView, FingerView fingerView,
         MotionLayout motionLayout, TextView targetInfoSourceText, TextView targetInfo1, TextView targetInfo2,
         TextView targetInfo3, LinearLayout targetInfoView, Button targetNextButton) {
      // rootView serves both as the root and as the tree to search; findViewById returns null when
      // the root holds no view with that id, so targetLayout or list can be null here, while bind
      // never returns a binding with either null.
      this(rootView, background0, rootView.findViewById(R.id.targetLayout), motionLayout, fingerView, targetInfoView,
            targetInfo1, targetInfo2, targetInfo3, targetInfoSourceText, rootView.findViewById(R.id.list),
            targetNextButton);
   }

   /**
    * Expects the root of an inflated fragment_target; findChildViewById searches the root's
    * descendants and never matches the root itself, so the root's own id plays no part.
    */
   public static FragmentTargetBinding bind(View rootView) {
      // id always holds the last lookup, so the error below names the first required view that was
      // missing.
      int id = R.id.background;
      ImageView background = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (background != null) {
         id = R.id.targetLayout;
         // targetLayout and motionLayout are two separate MotionLayout lookups by different ids,
         // and both must be present.
         MotionLayout targetLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (targetLayout != null) {
            id = R.id.motionLayout;
            MotionLayout motionLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (motionLayout != null) {
               id = R.id.fingerView;
               FingerView fingerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
               if (fingerView != null) {
                  id = R.id.targetInfoView;
                  LinearLayout targetInfoView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                  if (targetInfoView != null) {
                     id = R.id.targetInfo1;
                     TextView targetInfo1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                     if (targetInfo1 != null) {
                        id = R.id.targetInfo2;
                        TextView targetInfo2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (targetInfo2 != null) {
                           id = R.id.targetInfo3;
                           TextView targetInfo3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                           if (targetInfo3 != null) {
                              id = R.id.targetInfoSourceText;
                              TextView targetInfoSourceText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                              if (targetInfoSourceText != null) {
                                 id = R.id.list;
                                 RecyclerView list = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                 if (list != null) {
                                    id = R.id.targetNextButton;
                                    Button targetNextButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    // This return is reached only when all eleven lookups are
                                    // non-null; any null drops out of the nesting to the throw
                                    // below.
                                    if (targetNextButton != null) {
                                       // The root must be the FrameLayout of fragment_target, or the cast throws.
                                       return new FragmentTargetBinding((FrameLayout) rootView, background, targetLayout,
                                             motionLayout, fingerView, targetInfoView, targetInfo1, targetInfo2, targetInfo3,
                                             targetInfoSourceText, list, targetNextButton);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the int id into its package:type/entry form, so if list were the
      // first absent view, the message would end in its id/list entry.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Returns the view the binding was built on, the same object as contentLayout.
    */
   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
