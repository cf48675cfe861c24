package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.AwarenessView;
import ru.garretia.talbenex.views.BreathLineView;
import ru.garretia.talbenex.views.GraphView;

/**
 * Binding of fragment_profile (the profile tab): awareness ring and title, the two action buttons
 * (settings, share) and two info buttons, the statistics graph with its two counters, four clouds
 * and the sun or moon, and the first-visit guide overlay with its message and skip button.
 */
public final class FragmentProfileBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final NestedScrollView scrollContainer;
   public final AwarenessView awarenessView;
   public final TextView awarenessTitle;
   public final BreathLineView breathLine;
   public final ImageView firstActionButton;
   public final ImageView secondActionButton;
   public final View firstInfoButton;
   public final View secondInfoButton;
   public final GraphView statisticsGraph;
   public final TextView statCardFirst;
   public final TextView statCardSecond;
   public final ImageView cloud1;
   public final ImageView cloud2;
   public final ImageView cloud3;
   public final ImageView cloud4;
   public final ImageView sunImage;
   public final View guideNoviceView;
   public final TextView message;
   public final TextView buttonSkip;

   private FragmentProfileBinding(ConstraintLayout rootView, View[] views) {
      this.rootView = rootView;
      this.scrollContainer = (NestedScrollView) views[0];
      this.awarenessView = (AwarenessView) views[1];
      this.awarenessTitle = (TextView) views[2];
      this.breathLine = (BreathLineView) views[3];
      this.firstActionButton = (ImageView) views[4];
      this.secondActionButton = (ImageView) views[5];
      this.firstInfoButton = views[6];
      this.secondInfoButton = views[7];
      this.statisticsGraph = (GraphView) views[8];
      this.statCardFirst = (TextView) views[9];
      this.statCardSecond = (TextView) views[10];
      this.cloud1 = (ImageView) views[11];
      this.cloud2 = (ImageView) views[12];
      this.cloud3 = (ImageView) views[13];
      this.cloud4 = (ImageView) views[14];
      this.sunImage = (ImageView) views[15];
      this.guideNoviceView = views[16];
      this.message = (TextView) views[17];
      this.buttonSkip = (TextView) views[18];
   }

   private static final int[] IDS = {
         R.id.scrollContainer, R.id.awarenessView, R.id.awarenessTitle, R.id.breathLine,
         R.id.firstActionButton, R.id.secondActionButton, R.id.firstInfoButton, R.id.secondInfoButton,
         R.id.statisticsGraph, R.id.statCardFirst, R.id.statCardSecond,
         R.id.cloud1, R.id.cloud2, R.id.cloud3, R.id.cloud4, R.id.sunImage,
         R.id.guideNoviceView, R.id.message, R.id.buttonSkip
   };

   public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_profile, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentProfileBinding bind(View rootView) {
      View[] views = new View[IDS.length];
      for (int i = 0; i < IDS.length; i++) {
         views[i] = rootView.findViewById(IDS[i]);
         if (views[i] == null) {
            String missingId = rootView.getResources().getResourceName(IDS[i]);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }
      }
      return new FragmentProfileBinding((ConstraintLayout) rootView, views);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
