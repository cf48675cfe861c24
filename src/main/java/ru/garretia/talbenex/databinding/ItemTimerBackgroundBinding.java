/*
 * Binds one background row of the timer selector. inflate inflates item_timer_background, and bind
 * finds four views under its root in the order of an id array whose positions match the
 * constructor's arguments.
 */
package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.garretia.talbenex.R;

/**
 * item_timer_background: one mantra row of the selector's background tab.
 */
public final class ItemTimerBackgroundBinding implements androidx.viewbinding.ViewBinding {
   public final FrameLayout rootView;
   public final ImageView backgroundPreview;
   public final View selectedView;
   public final ImageView downloadedIcon;
   public final TextView backgroundTitle;

   public ItemTimerBackgroundBinding(FrameLayout rootView, ImageView backgroundPreview, View selectedView, ImageView downloadedIcon, TextView backgroundTitle) {
      this.rootView = rootView;
      this.backgroundPreview = backgroundPreview;
      this.selectedView = selectedView;
      this.downloadedIcon = downloadedIcon;
      this.backgroundTitle = backgroundTitle;
   }

   public static ItemTimerBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Not attached by inflate, so root is the row itself. parent only supplies layout params,
      // and addView attaches the row when attachToParent is true.
      View root = inflater.inflate(R.layout.item_timer_background, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static ItemTimerBackgroundBinding bind(View rootView) {
      // Index i of ids fills views[i], and the constructor call reads views by those same indices,
      // so the array and the call must change together.
      int[] ids = {R.id.backgroundPreview, R.id.selectedView, R.id.downloadedIcon, R.id.backgroundTitle};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         // findViewById also checks rootView itself before its descendants, and the loop stops at
         // the first null. For example, if backgroundPreview is found and selectedView is absent,
         // the message names selectedView and the last two ids are never tried.
         views[i] = rootView.findViewById(ids[i]);
         if (views[i] == null) {
            String missingId = rootView.getResources().getResourceName(ids[i]);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }
      }
      // selectedView stays a plain View. The other three are cast, which fails with a
      // ClassCastException if the layout uses another type.
      return new ItemTimerBackgroundBinding((FrameLayout) rootView, (ImageView) views[0], views[1], (ImageView) views[2], (TextView) views[3]);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
