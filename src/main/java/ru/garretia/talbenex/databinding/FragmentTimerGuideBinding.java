package ru.garretia.talbenex.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.R;

/**
 * fragment_timer_guide: one list; recyclerView is the same view as list.
 */
public final class FragmentTimerGuideBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final RecyclerView list;
   public final RecyclerView recyclerView;

   public FragmentTimerGuideBinding(NestedScrollView rootView, RecyclerView list) {
      this.rootView = rootView;
      this.list = list;
      this.recyclerView = list;
   }

   public static FragmentTimerGuideBinding bind(View rootView) {
      RecyclerView list = rootView.findViewById(R.id.list);
      if (list == null) {
         String missingId = rootView.getResources().getResourceName(R.id.list);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return new FragmentTimerGuideBinding((NestedScrollView) rootView, list);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
