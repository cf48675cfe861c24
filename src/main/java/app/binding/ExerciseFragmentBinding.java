package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import ru.garretia.talbenex.R;

/**
 * Binding of exercise_fragment: the session's title text, duration, breath phase and running
 * timer, the back button, and what the breathing engine (BreathingTickAction, countdownCoroutine)
 * moves: the stop button, the breath circle and the overlay over the 3-2-1 countdown.
 */
public final class ExerciseFragmentBinding implements androidx.viewbinding.ViewBinding {
   public final ViewGroup rootView;
   public final ImageButton btnBack;
   public final TextView tvDescription;
   public final TextView tvDuration;
   public final TextView tvBreath;
   public final TextView timer;
   public final Button stopButton;
   public final View breathCircle;
   public final View overlayView;

   public ExerciseFragmentBinding(ViewGroup rootView, ImageButton btnBack, TextView tvDescription, TextView tvDuration, TextView tvBreath, TextView timer, Button stopButton, View breathCircle, View overlayView) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.tvDescription = tvDescription;
      this.tvDuration = tvDuration;
      this.tvBreath = tvBreath;
      this.timer = timer;
      this.stopButton = stopButton;
      this.breathCircle = breathCircle;
      this.overlayView = overlayView;
   }

   @Override
   public ViewGroup getRoot() {
      return this.rootView;
   }

   /**
    * The first missing view throws with its resource name.
    */
   public static ExerciseFragmentBinding bind(View view) {
      return new ExerciseFragmentBinding(
         (ViewGroup) view,
         (ImageButton) required(view, R.id.btn_back),
         (TextView) required(view, R.id.tv_description),
         (TextView) required(view, R.id.tv_duration),
         (TextView) required(view, R.id.tv_breath),
         (TextView) required(view, R.id.timer),
         (Button) required(view, R.id.stop_button),
         required(view, R.id.breath_circle),
         required(view, R.id.overlay_view));
   }

   private static View required(View root, int id) {
      View found = root.findViewById(id);
      if (found == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return found;
   }
}
