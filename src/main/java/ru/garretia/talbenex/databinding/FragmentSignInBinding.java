package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.GuidelineBinding;

import ru.garretia.talbenex.R;

/**
 * Binding for fragment_sign_in, the e-mail sign-in screen. emailInput is the same view as etMail, and
 * signInButton and continueButton the same as mbContinue, as ObserverDispatcher kind 2 and
 * EditorActionListener name them.
 */
public final class FragmentSignInBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final AppCompatImageView background;
   public final EditText etMail;
   public final ImageButton ibBack;
   public final GuidelineBinding include;
   public final AppCompatImageView ivCheck;
   public final AppCompatImageView ivError;
   public final AppCompatImageView ivLock;
   public final Button mbContinue;
   public final TextView tvError;
   public final TextView tvPrivacy;
   public final TextView tvSignIn;
   public final EditText emailInput;
   public final Button signInButton;
   public final Button continueButton;

   public FragmentSignInBinding(ConstraintLayout rootView, AppCompatImageView background, EditText etMail, ImageButton ibBack, GuidelineBinding include, AppCompatImageView ivCheck, AppCompatImageView ivError, AppCompatImageView ivLock, Button mbContinue, TextView tvError, TextView tvPrivacy, TextView tvSignIn) {
      this.rootView = rootView;
      this.background = background;
      this.etMail = etMail;
      this.ibBack = ibBack;
      this.include = include;
      this.ivCheck = ivCheck;
      this.ivError = ivError;
      this.ivLock = ivLock;
      this.mbContinue = mbContinue;
      this.tvError = tvError;
      this.tvPrivacy = tvPrivacy;
      this.tvSignIn = tvSignIn;
      this.emailInput = etMail;
      this.signInButton = mbContinue;
      this.continueButton = mbContinue;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /** Inflates fragment_sign_in into [parent]; a missing view aborts with its resource name. */
   public static FragmentSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_sign_in, parent, attachToParent);
      if (attachToParent) {
         root = parent.getChildAt(parent.getChildCount() - 1);
      }
      return bind(root);
   }

   /** Binds an inflated root through the first commit's SignInBinder; the first missing view throws with its name. */
   public static FragmentSignInBinding bind(View root) {
      return app.onboarding2.SignInBinderKt.getSignInBinder().invoke(root);
   }
}
