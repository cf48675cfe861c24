package ru.garretia.talbenex.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.guide.TimerBindingFactory;
import ru.garretia.talbenex.R;

/**
 * fragment_timer: the timer tab's list (the meditation card and the background sounds), the buttons that open the
 * selector and start the session, and the first-visit guide. TimerBindingFactory builds it; recycler is the same view
 * as list and buttonSecondTab the same as addButton.
 */
public final class FragmentTimerBinding implements androidx.viewbinding.ViewBinding {
   public final ViewGroup rootView;
   public final MaterialButton addButton;
   public final TextView buttonSkip;
   public final NestedScrollView content;
   public final View guideNoviceView;
   public final RecyclerView list;
   public final TextView message;
   public final Button startButton;
   public final RecyclerView recycler;
   public final Button buttonFirstTab;
   public final Button buttonSecondTab;

   public FragmentTimerBinding(MaterialButton addButton, TextView buttonSkip, NestedScrollView content, View guideNoviceView,
         RecyclerView list, TextView message, Button startButton) {
      this.rootView = (ViewGroup) content.getParent();
      this.addButton = addButton;
      this.buttonSkip = buttonSkip;
      this.content = content;
      this.guideNoviceView = guideNoviceView;
      this.list = list;
      this.message = message;
      this.startButton = startButton;
      this.recycler = list;
      this.buttonFirstTab = (Button) BindingViews.require(rootView, new int[]{R.id.buttonFirstTab})[0];
      this.buttonSecondTab = addButton;
   }

   public static FragmentTimerBinding bind(View rootView) {
      return TimerBindingFactory.INSTANCE.invoke(rootView);
   }

   @Override
   public ViewGroup getRoot() {
      return this.rootView;
   }
}
