/*
 * Holds an input row's views under a ConstraintLayout root: an EditText, a clear ImageButton, a
 * submit Button, two icons, two TextViews and a nested GuidelineBinding. Six of these views are
 * also stored under a second set of field names, so two fields can refer to one object. bind
 * builds an instance by handing the root view to ActivationCodeBinder.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputRowBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final AppCompatImageView searchIconView;
   public final EditText inputField;
   public final ImageButton clearButton;
   public final GuidelineBinding contentBinding;
   public final AppCompatImageView actionIconView;
   public final Button submitButton;
   public final TextView titleView;
   public final TextView subtitleView;
   /** The same views under the names that CodeActivationFragment reads (fragment_activation_code's ids). */
   public final EditText etMail;
   public final Button mbContinue;
   public final TextView tvSignIn;
   public final ImageButton ibBack;
   public final AppCompatImageView ivError;
   public final TextView tvError;

   public InputRowBinding(ConstraintLayout rootView, AppCompatImageView searchIconView, EditText inputField, ImageButton clearButton, GuidelineBinding contentBinding, AppCompatImageView actionIconView, Button submitButton, TextView titleView, TextView subtitleView) {
      this.rootView = rootView;
      this.searchIconView = searchIconView;
      this.inputField = inputField;
      this.clearButton = clearButton;
      this.contentBinding = contentBinding;
      this.actionIconView = actionIconView;
      this.submitButton = submitButton;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      // The pairs are etMail and inputField, mbContinue and submitButton, tvSignIn and
      // subtitleView, ibBack and clearButton, ivError and actionIconView, and tvError and
      // titleView. Each pair is one object, so a change made through either name shows in both.
      this.etMail = inputField;
      this.mbContinue = submitButton;
      this.tvSignIn = subtitleView;
      this.ibBack = clearButton;
      this.ivError = actionIconView;
      this.tvError = titleView;
   }

   /** Binds fragment_activation_code's root through the first commit's ActivationCodeBinder. */
   public static InputRowBinding bind(android.view.View root) {
      // This method adds no checks of its own; whatever validation of the root happens is inside
      // ActivationCodeBinder.
      return app.onboarding2.ActivationCodeBinder.INSTANCE.invoke(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
