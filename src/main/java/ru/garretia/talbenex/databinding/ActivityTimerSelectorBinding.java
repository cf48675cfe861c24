/*
 * Binds activity_timer_selector. inflate creates the layout with no parent, and bind first
 * confirms that the root is the container, then finds the tab bar and the message beneath it.
 * Because the root doubles as the container, rootView and container hold one FrameLayout.
 */
package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import ru.garretia.talbenex.R;

/**
 * activity_timer_selector: the root container (a tap on it closes the screen), the tabs and the
 * guide message.
 */
public final class ActivityTimerSelectorBinding implements androidx.viewbinding.ViewBinding {
   public final FrameLayout rootView;
   public final FrameLayout container;
   public final TabLayout tabLayout;
   public final TextView message;

   public ActivityTimerSelectorBinding(FrameLayout rootView, FrameLayout container, TabLayout tabLayout, TextView message) {
      this.rootView = rootView;
      this.container = container;
      this.tabLayout = tabLayout;
      this.message = message;
   }

   public static ActivityTimerSelectorBinding inflate(LayoutInflater inflater) {
      return bind(inflater.inflate(R.layout.activity_timer_selector, (ViewGroup) null, false));
   }

   /**
    * missing is updated before each lookup, so the exception names the first view that failed. For
    * example, a root with the container id and a TabLayout but no message view ends with missing
    * set to R.id.message, and the error reports that name. A root with the wrong id reports the
    * container.
    */
   public static ActivityTimerSelectorBinding bind(View rootView) {
      int missing = R.id.container;
      if (rootView.getId() == R.id.container) {
         missing = R.id.tabLayout;
         TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
         if (tabLayout != null) {
            missing = R.id.message;
            TextView message = rootView.findViewById(R.id.message);
            if (message != null) {
               return new ActivityTimerSelectorBinding((FrameLayout) rootView, (FrameLayout) rootView, tabLayout, message);
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(missing);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
