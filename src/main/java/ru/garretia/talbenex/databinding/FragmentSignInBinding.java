package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ru.garretia.talbenex.R;

/**
 * Binding for fragment_sign_in, the e-mail sign-in screen. emailInput is the same view as etMail
 * and signInButton the same as mbContinue, as the observer (ObserverDispatcher kind 2) names them.
 */
public final class FragmentSignInBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final ImageButton ibBack;
   public final ImageView ivLock;
   public final TextView tvSignIn;
   public final EditText etMail;
   public final ImageView ivCheck;
   public final ImageView ivError;
   public final TextView tvError;
   public final MaterialButton mbContinue;
   public final TextView tvPrivacy;
   public final EditText emailInput;
   public final MaterialButton signInButton;

   public FragmentSignInBinding(ConstraintLayout rootView, ImageButton ibBack, ImageView ivLock, TextView tvSignIn, EditText etMail, ImageView ivCheck, ImageView ivError, TextView tvError, MaterialButton mbContinue, TextView tvPrivacy, EditText emailInput, MaterialButton signInButton) {
      this.rootView = rootView;
      this.ibBack = ibBack;
      this.ivLock = ivLock;
      this.tvSignIn = tvSignIn;
      this.etMail = etMail;
      this.ivCheck = ivCheck;
      this.ivError = ivError;
      this.tvError = tvError;
      this.mbContinue = mbContinue;
      this.tvPrivacy = tvPrivacy;
      this.emailInput = emailInput;
      this.signInButton = signInButton;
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

   /** Binds an inflated root (a ConstraintLayout); the first missing view throws with its name. */
   public static FragmentSignInBinding bind(View root) {
      return new FragmentSignInBinding((ConstraintLayout) root,
         (ImageButton) find(root, R.id.ib_back),
         (ImageView) find(root, R.id.iv_lock),
         (TextView) find(root, R.id.tv_signIn),
         (EditText) find(root, R.id.et_mail),
         (ImageView) find(root, R.id.iv_check),
         (ImageView) find(root, R.id.iv_error),
         (TextView) find(root, R.id.tv_error),
         (MaterialButton) find(root, R.id.mb_continue),
         (TextView) find(root, R.id.tv_privacy),
         (EditText) find(root, R.id.et_mail),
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
