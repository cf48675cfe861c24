/*
 * Holds the subscription screen's views: two background images, title and description, three
 * subscription buttons each with a price text, the trial note, continue and sign-in buttons, and
 * two text links. inflate builds the layout without a parent and fills every field through find,
 * which throws on the first absent view, so a binding from inflate never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.garretia.talbenex.R;

/**
 * Binding for activity_subscribe_triple, whose root is a FrameLayout.
 */
public final class SubscribeTripleBinding implements androidx.viewbinding.ViewBinding {
   public final FrameLayout rootView;
   public final ImageView ivBg1;
   public final ImageView ivBg2;
   public final LinearLayout container;
   public final TextView tvTitle;
   public final TextView tvDesc;
   /**
    * Typed as plain View, so any widget can serve as a subscribe button and the casts in inflate
    * cannot fail for these three.
    */
   public final View subscribe1Button;
   public final TextView subscribe1Price;
   public final View subscribe2Button;
   public final TextView subscribe2Price;
   public final View subscribe3Button;
   public final TextView subscribe3Price;
   public final TextView subscribeTrialFreeWeek;
   public final MaterialButton mbContinue;
   public final MaterialButton mbSignIn;
   public final TextView subscribeRestoreButton;
   public final TextView subscribeAgreementButton;

   public SubscribeTripleBinding(FrameLayout rootView, ImageView ivBg1, ImageView ivBg2, LinearLayout container, TextView tvTitle, TextView tvDesc, View subscribe1Button, TextView subscribe1Price, View subscribe2Button, TextView subscribe2Price, View subscribe3Button, TextView subscribe3Price, TextView subscribeTrialFreeWeek, MaterialButton mbContinue, MaterialButton mbSignIn, TextView subscribeRestoreButton, TextView subscribeAgreementButton) {
      this.rootView = rootView;
      this.ivBg1 = ivBg1;
      this.ivBg2 = ivBg2;
      this.container = container;
      this.tvTitle = tvTitle;
      this.tvDesc = tvDesc;
      this.subscribe1Button = subscribe1Button;
      this.subscribe1Price = subscribe1Price;
      this.subscribe2Button = subscribe2Button;
      this.subscribe2Price = subscribe2Price;
      this.subscribe3Button = subscribe3Button;
      this.subscribe3Price = subscribe3Price;
      this.subscribeTrialFreeWeek = subscribeTrialFreeWeek;
      this.mbContinue = mbContinue;
      this.mbSignIn = mbSignIn;
      this.subscribeRestoreButton = subscribeRestoreButton;
      this.subscribeAgreementButton = subscribeAgreementButton;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   /** Inflates activity_subscribe_triple; a missing view aborts with its resource name. */
   public static SubscribeTripleBinding inflate(LayoutInflater inflater) {
      // With a null parent, the root's own layout_ attributes are not turned into LayoutParams,
      // and false leaves it detached, so whoever shows the binding attaches it.
      View root = inflater.inflate(R.layout.activity_subscribe_triple, null, false);
      // Arguments are evaluated left to right, so the find calls run in constructor order and the
      // message names the earliest missing view in that order; for example, ivBg2 when ivBg1
      // exists but ivBg2 does not. A root that is not a FrameLayout, or a view of the wrong type,
      // throws ClassCastException instead.
      return new SubscribeTripleBinding((FrameLayout) root,
         (ImageView) find(root, R.id.ivBg1),
         (ImageView) find(root, R.id.ivBg2),
         (LinearLayout) find(root, R.id.container),
         (TextView) find(root, R.id.tvTitle),
         (TextView) find(root, R.id.tvDesc),
         (View) find(root, R.id.subscribe1Button),
         (TextView) find(root, R.id.subscribe1Price),
         (View) find(root, R.id.subscribe2Button),
         (TextView) find(root, R.id.subscribe2Price),
         (View) find(root, R.id.subscribe3Button),
         (TextView) find(root, R.id.subscribe3Price),
         (TextView) find(root, R.id.subscribeTrialFreeWeek),
         (MaterialButton) find(root, R.id.mbContinue),
         (MaterialButton) find(root, R.id.mbSignIn),
         (TextView) find(root, R.id.subscribeRestoreButton),
         (TextView) find(root, R.id.subscribeAgreementButton));
   }

   /**
    * Wraps findChildViewById, which never matches root itself, and turns a null result into a
    * NullPointerException carrying the id's resource name.
    */
   private static View find(View root, int id) {
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return view;
   }
}
