package ru.garretia.talbenex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.R;

/**
 * fragment_timer_background: timer controls, metronome summary, guide button and mantra list.
 */
public final class FragmentTimerBackgroundBinding implements androidx.viewbinding.ViewBinding {
   public final LinearLayout rootView;
   public final Button startButton;
   public final Button stopButton;
   public final Button resetButton;
   public final TextView timeText;
   public final TextView metronome;
   public final Button guideButton;
   public final RecyclerView list;

   public FragmentTimerBackgroundBinding(LinearLayout rootView, Button startButton, Button stopButton, Button resetButton, TextView timeText, TextView metronome, Button guideButton, RecyclerView list) {
      this.rootView = rootView;
      this.startButton = startButton;
      this.stopButton = stopButton;
      this.resetButton = resetButton;
      this.timeText = timeText;
      this.metronome = metronome;
      this.guideButton = guideButton;
      this.list = list;
   }

   public static FragmentTimerBackgroundBinding bind(View rootView) {
      int[] ids = {R.id.startButton, R.id.stopButton, R.id.resetButton, R.id.timeText, R.id.metronome, R.id.guideButton, R.id.list};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = rootView.findViewById(ids[i]);
         if (views[i] == null) {
            String missingId = rootView.getResources().getResourceName(ids[i]);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }
      }
      return new FragmentTimerBackgroundBinding((LinearLayout) rootView, (Button) views[0], (Button) views[1], (Button) views[2],
            (TextView) views[3], (TextView) views[4], (Button) views[5], (RecyclerView) views[6]);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
