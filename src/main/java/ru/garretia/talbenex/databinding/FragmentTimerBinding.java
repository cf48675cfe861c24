package ru.garretia.talbenex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.R;

/**
 * fragment_timer: the timer tab's list, its two selector buttons and the first-visit guide views.
 */
public final class FragmentTimerBinding implements androidx.viewbinding.ViewBinding {
   public final FrameLayout rootView;
   public final RecyclerView recycler;
   public final Button buttonFirstTab;
   public final Button buttonSecondTab;
   public final TextView buttonSkip;
   public final NestedScrollView content;
   public final TextView message;
   public final View guideNoviceView;

   public FragmentTimerBinding(FrameLayout rootView, RecyclerView recycler, Button buttonFirstTab, Button buttonSecondTab, TextView buttonSkip, NestedScrollView content, TextView message, View guideNoviceView) {
      this.rootView = rootView;
      this.recycler = recycler;
      this.buttonFirstTab = buttonFirstTab;
      this.buttonSecondTab = buttonSecondTab;
      this.buttonSkip = buttonSkip;
      this.content = content;
      this.message = message;
      this.guideNoviceView = guideNoviceView;
   }

   public static FragmentTimerBinding bind(View rootView) {
      int[] ids = {R.id.recycler, R.id.buttonFirstTab, R.id.buttonSecondTab, R.id.buttonSkip, R.id.content, R.id.message, R.id.guideNoviceView};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = rootView.findViewById(ids[i]);
         if (views[i] == null) {
            String missingId = rootView.getResources().getResourceName(ids[i]);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }
      }
      return new FragmentTimerBinding((FrameLayout) rootView, (RecyclerView) views[0], (Button) views[1], (Button) views[2],
            (TextView) views[3], (NestedScrollView) views[4], (TextView) views[5], views[6]);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
