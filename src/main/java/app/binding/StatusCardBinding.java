/*
 * Holds a status card built by one of three constructors. Each constructor sets state to 1, 0 or 2
 * and puts different widget types in the same fields. motionView is a MotionLayout only in state 1
 * and a TextView otherwise. titleView is an image in states 0 and 1 but a LinearLayout in state 2,
 * and the root is a CornerView only in state 2. imageView and textView are declared with concrete
 * types, so only the View-typed fields need a state check before casting.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.garretia.talbenex.views.CornerView;

public final class StatusCardBinding implements androidx.viewbinding.ViewBinding {
   public final int state;
   public final ViewGroup rootView;
   public final View frameView;
   public final View titleView;
   public final View iconView;
   public final ImageView imageView;
   public final TextView textView;
   public final View motionView;

   /**
    * frameView is taken as a plain View here, so this is the only state in which it need not be an
    * image.
    */
   public StatusCardBinding(ConstraintLayout rootView, View frameView, ImageView iconView, AppCompatImageView titleView, AppCompatImageView imageView, TextView textView, MotionLayout motionView) {
      this.state = 1;
      this.rootView = rootView;
      this.frameView = frameView;
      this.iconView = iconView;
      this.titleView = titleView;
      this.imageView = imageView;
      this.textView = textView;
      this.motionView = motionView;
   }

   /**
    * After the root, titleView comes first and frameView fifth, so the arguments do not follow
    * field order.
    */
   public StatusCardBinding(ConstraintLayout rootView, AppCompatImageView titleView, TextView textView, TextView iconView, AppCompatImageView imageView, AppCompatImageView frameView, TextView motionView) {
      this.state = 0;
      this.rootView = rootView;
      this.titleView = titleView;
      this.textView = textView;
      this.iconView = iconView;
      this.imageView = imageView;
      this.frameView = frameView;
      this.motionView = motionView;
   }

   public StatusCardBinding(CornerView rootView, TextView textView, LinearLayout titleView, TextView iconView, ImageView imageView, ImageView frameView, TextView motionView) {
      this.state = 2;
      this.rootView = rootView;
      this.textView = textView;
      this.titleView = titleView;
      this.iconView = iconView;
      this.imageView = imageView;
      this.frameView = frameView;
      this.motionView = motionView;
   }

   @Override
   public ViewGroup getRoot() {
      return this.rootView;
   }
}
