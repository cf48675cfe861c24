/*
 * Binds fragment_achievement by finding nine views under the root and keeping them, with the root
 * itself, in final fields. bind looks each one up through required in constructor order, so a
 * binding it returns never holds a null view, and getRoot gives back the view that was bound.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.willy.ratingbar.BaseRatingBar;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.FingerView;

/**
 * Binding of fragment_achievement (AchievementFragment): the title, today's progress bar, the three counters, the
 * rating bar with its prompt, and the close and next buttons.
 */
public final class FragmentAchievementBinding implements androidx.viewbinding.ViewBinding {
   public final ViewGroup rootView;
   public final TextView tvTitle;
   public final FingerView fingerView;
   public final TextView tvIndex;
   public final TextView tvListenCount;
   public final TextView tvListenTime;
   public final TextView achievementText;
   public final BaseRatingBar ratingBar;
   public final Button btnClose;
   public final Button btnNext;

   public FragmentAchievementBinding(ViewGroup rootView, TextView tvTitle, FingerView fingerView, TextView tvIndex, TextView tvListenCount, TextView tvListenTime, TextView achievementText, BaseRatingBar ratingBar, Button btnClose, Button btnNext) {
      this.rootView = rootView;
      this.tvTitle = tvTitle;
      this.fingerView = fingerView;
      this.tvIndex = tvIndex;
      this.tvListenCount = tvListenCount;
      this.tvListenTime = tvListenTime;
      this.achievementText = achievementText;
      this.ratingBar = ratingBar;
      this.btnClose = btnClose;
      this.btnNext = btnNext;
   }

   @Override
   public ViewGroup getRoot() {
      return this.rootView;
   }

   /**
    * The first missing view throws with its resource name.
    */
   public static FragmentAchievementBinding bind(View view) {
      // Each cast runs after its lookup, so a view with the right id but another type fails with
      // ClassCastException rather than the NullPointerException raised for an absent one.
      return new FragmentAchievementBinding(
         (ViewGroup) view,
         (TextView) required(view, R.id.tv_title),
         (FingerView) required(view, R.id.finger_view),
         (TextView) required(view, R.id.tv_index),
         (TextView) required(view, R.id.tv_listen_count),
         (TextView) required(view, R.id.tv_listen_time),
         (TextView) required(view, R.id.achievement_text),
         (BaseRatingBar) required(view, R.id.rating_bar),
         (Button) required(view, R.id.btn_close),
         (Button) required(view, R.id.btn_next));
   }

   private static View required(View root, int id) {
      // findViewById searches the root and all its descendants, and returns the root itself if its
      // own id matches.
      View found = root.findViewById(id);
      if (found == null) {
         // getResourceName turns the id into its package:type/name form for the message; for an
         // unknown id it throws Resources.NotFoundException instead.
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return found;
   }
}
