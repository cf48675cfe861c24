package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.garretia.talbenex.views.CornerView;

/**
 * Binding for item_joint_meditation, the joint-meditation card (JointMeditationAdapter builds it;
 * JointMeditationViewHolder, ViewModelLambda and PlayerErrorListener read it). Fields are named as
 * the holder reads them: countView is the listeners count, startButton2 the play button,
 * progressIndicator the hour's progress.
 */
public final class ItemJointMeditationBinding implements androidx.viewbinding.ViewBinding {
   public final CornerView rootView;
   public final View breathLine;
   public final ImageView circle;
   public final TextView countView;
   public final TextView listenersTitle;
   public final MaterialButton startButton2;
   public final ImageView jointMeditationPreview;
   public final LinearProgressIndicator progressIndicator;
   public final TextView titleView;
   public final Flow listenersFlow;

   public ItemJointMeditationBinding(CornerView rootView, View breathLine, ImageView circle, TextView countView, TextView listenersTitle, MaterialButton startButton2, ImageView jointMeditationPreview, LinearProgressIndicator progressIndicator, TextView titleView, Flow listenersFlow) {
      this.rootView = rootView;
      this.breathLine = breathLine;
      this.circle = circle;
      this.countView = countView;
      this.listenersTitle = listenersTitle;
      this.startButton2 = startButton2;
      this.jointMeditationPreview = jointMeditationPreview;
      this.progressIndicator = progressIndicator;
      this.titleView = titleView;
      this.listenersFlow = listenersFlow;
   }

   @Override
   public CornerView getRoot() {
      return this.rootView;
   }
}
