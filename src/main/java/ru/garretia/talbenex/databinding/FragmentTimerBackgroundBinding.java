/*
 * Holds the timer background screen's views. TimerBackgroundBinder passes nine of them in through
 * bind, and the constructor finds the root and six further controls itself. The root is reached by
 * climbing from addButton. Only after the root is stored are the six extra ids looked up under it.
 */
package ru.garretia.talbenex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.timerui.TimerBackgroundBinder;
import ru.garretia.talbenex.R;

/**
 * fragment_timer_background (TimerBackgroundBinder builds it): the metronome and duration rows, the add button, the
 * guide overlay and the sound list; and the countdown controls, metronome summary and guide button that
 * FragmentTimerBackground's own code binds.
 */
public final class FragmentTimerBackgroundBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final Button addButton;
   public final TextView duration;
   public final TextView durationTitle;
   public final View durationView;
   public final View guideNoviceView;
   public final RecyclerView list;
   public final TextView metronomeTitle;
   public final TextView metronomeValue;
   public final View metronomeView;
   public final Button startButton;
   public final Button stopButton;
   public final Button resetButton;
   public final TextView timeText;
   public final TextView metronome;
   public final Button guideButton;

   public FragmentTimerBackgroundBinding(Button addButton, TextView duration, TextView durationTitle, View durationView,
         View guideNoviceView, RecyclerView list, TextView metronomeTitle, TextView metronomeValue, View metronomeView) {
      // Walks up from addButton until it reaches a view with id timerBackgroundRoot, so addButton
      // must lie under such a view. If none matches, the climb reaches a parent that is not a
      // View, or null, and the cast or getId call fails. If addButton itself had that id, it would
      // become the root.
      View root = addButton;
      while (root.getId() != R.id.timerBackgroundRoot) root = (View) root.getParent();
      this.rootView = (NestedScrollView) root;
      this.addButton = addButton;
      this.duration = duration;
      this.durationTitle = durationTitle;
      this.durationView = durationView;
      this.guideNoviceView = guideNoviceView;
      this.list = list;
      this.metronomeTitle = metronomeTitle;
      this.metronomeValue = metronomeValue;
      this.metronomeView = metronomeView;
      // This uses the rootView field assigned just above, so the call must stay after that
      // assignment. The result is read by index, so positions 0 to 5 follow the order of the id
      // array.
      View[] views = BindingViews.require(rootView, new int[]{R.id.startButton, R.id.stopButton, R.id.resetButton,
            R.id.timeText, R.id.metronome, R.id.guideButton});
      this.startButton = (Button) views[0];
      this.stopButton = (Button) views[1];
      this.resetButton = (Button) views[2];
      this.timeText = (TextView) views[3];
      this.metronome = (TextView) views[4];
      this.guideButton = (Button) views[5];
   }

   public static FragmentTimerBackgroundBinding bind(View rootView) {
      return TimerBackgroundBinder.INSTANCE.invoke(rootView);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
