/*
 * Wraps the timer guide screen: a NestedScrollView holding one RecyclerView, exposed as both list
 * and recyclerView. bind goes through TimerGuideBinder.
 */
package ru.garretia.talbenex.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.timerui.TimerGuideBinder;

/**
 * fragment_timer_guide (TimerGuideBinder builds it): one list; recyclerView is the same view as list.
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

   public FragmentTimerGuideBinding(RecyclerView list) {
      // Takes the list's direct parent as root, so the list must be an immediate child of the
      // NestedScrollView or the cast fails.
      this((NestedScrollView) list.getParent(), list);
   }

   public static FragmentTimerGuideBinding bind(View rootView) {
      return TimerGuideBinder.INSTANCE.invoke(rootView);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
