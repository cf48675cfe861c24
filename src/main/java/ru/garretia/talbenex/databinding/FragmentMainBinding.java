package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.MainFragmentBinder;
import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.CornerView;
import ru.garretia.talbenex.views.FingerView;
import ru.garretia.talbenex.views.base.blurview.BlurView;

/**
 * Binding of fragment_main (the home tab). app.guide.MainFragmentBinder checks the required views
 * and calls the constructor; the other names that FragmentMain and its helpers read are the same
 * views (recyclerView is list, titleText and descriptionText are the quote's title and author,
 * backgroundView is the blur view, fingerButton is the bar around the finger view) or looked up
 * under their own ids.
 */
public final class FragmentMainBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final ImageView appIcon;
   public final BlurView blurView;
   public final CornerView fingerBarView;
   public final FingerView fingerView;
   public final RecyclerView list;
   public final LinearLayout overlayView;
   public final TextView quoteAuthor;
   public final TextView quoteTitle;

   public final RecyclerView recyclerView;
   public final TextView titleText;
   public final TextView descriptionText;
   public final BlurView backgroundView;
   public final View fingerButton;
   public final ConstraintLayout contentLayout;
   public final LinearLayout quote;
   public final TextView toolbarAppName;

   public FragmentMainBinding(NestedScrollView rootView, ImageView appIcon, BlurView blurView, CornerView fingerBarView, FingerView fingerView, RecyclerView list, LinearLayout overlayView, TextView quoteAuthor, TextView quoteTitle) {
      this.rootView = rootView;
      this.appIcon = appIcon;
      this.blurView = blurView;
      this.fingerBarView = fingerBarView;
      this.fingerView = fingerView;
      this.list = list;
      this.overlayView = overlayView;
      this.quoteAuthor = quoteAuthor;
      this.quoteTitle = quoteTitle;
      this.recyclerView = list;
      this.titleText = quoteTitle;
      this.descriptionText = quoteAuthor;
      this.backgroundView = blurView;
      this.fingerButton = fingerBarView;
      this.contentLayout = rootView.findViewById(R.id.contentLayout);
      this.quote = rootView.findViewById(R.id.quote);
      this.toolbarAppName = rootView.findViewById(R.id.toolbarAppName);
   }

   public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentMainBinding bind(View rootView) {
      return new MainFragmentBinder().invoke(rootView);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
