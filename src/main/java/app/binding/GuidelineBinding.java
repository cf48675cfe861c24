/*
 * Binds either of two layouts behind one type. bind takes an inflated view with a Guideline and an
 * iv_man image under a ConstraintLayout root. inflate builds the onboarding layout, whose
 * scrolling root holds a FragmentContainerView. Both paths look views up with
 * ViewBindings.findChildViewById and throw NullPointerException naming the id that came back null.
 * The two paths put different kinds of view into guidelineView and manView, so code reading those
 * fields must know which path built the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import ru.garretia.talbenex.R;

public final class GuidelineBinding implements androidx.viewbinding.ViewBinding {
   public final ViewGroup rootView;
   /**
    * This is the Guideline when built by bind, or the same NestedScrollView as rootView when built
    * by inflate.
    */
   public final View guidelineView;
   /**
    * This is the iv_man AppCompatImageView when built by bind, or the FragmentContainerView
    * container when built by inflate.
    */
   public final View manView;

   public GuidelineBinding(ViewGroup rootView, View guideLine2, View ivMan) {
      this.rootView = rootView;
      this.guidelineView = guideLine2;
      this.manView = ivMan;
   }

   public GuidelineBinding(NestedScrollView rootView, FragmentContainerView manView, NestedScrollView guidelineView) {
      this.rootView = rootView;
      this.manView = manView;
      this.guidelineView = guidelineView;
   }

   public static GuidelineBinding bind(View rootView) {
      // id is reassigned before each lookup, so after a failure it still holds the id that was not
      // found. For example, a found guideline with a missing iv_man leaves id = R.id.iv_man for
      // the message.
      int id = R.id.guideline;
      Guideline guideline = (Guideline)androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline != null) {
         id = R.id.iv_man;
         AppCompatImageView ivMan = (AppCompatImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (ivMan != null) {
            // The root must be a ConstraintLayout; any other root type fails here with
            // ClassCastException rather than with the missing-view error.
            return new GuidelineBinding((ConstraintLayout)rootView, (View)guideline, (View)ivMan);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Inflates the onboarding host layout: its scrolling root is also guidelineView, and the nav host
    * FragmentContainerView (R.id.container) is manView.
    */
   public static GuidelineBinding inflate(LayoutInflater inflater) {
      // A null parent with attachToRoot false returns the layout's own root, unattached and
      // without parent layout params.
      View rootView = inflater.inflate(R.layout.activity_onboarding, null, false);
      int id = R.id.container;
      FragmentContainerView container = (FragmentContainerView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container != null) {
         return new GuidelineBinding((NestedScrollView)rootView, container, (NestedScrollView)rootView);
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /** The nav host of the onboarding layout (manView there). */
   public View getContainer() {
      return this.manView;
   }

   @Override
   public ViewGroup getRoot() {
      return this.rootView;
   }
}
