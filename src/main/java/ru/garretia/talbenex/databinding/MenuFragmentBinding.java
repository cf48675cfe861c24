/*
 * Binds the main menu screen: the pager, its tabs, the blurred bar, the content view and a play
 * holder. bind checks each view in turn with nested null tests. The pager is stored under two
 * field names, pager and viewPager.
 */
package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.base.blurview.BlurView;

/**
 * Binding of menu_fragment (MainFragment): the pager with its tabs over a blurred bar, on a content
 * view that carries the time-of-day background. viewPager is the pager under the name that
 * MainFragmentActions reads.
 */
public final class MenuFragmentBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final ConstraintLayout content;
   public final BlurView blurSetup;
   public final TabLayout tabs;
   public final ViewPager2 pager;
   public final ViewPager2 viewPager;
   public final FrameLayout playHolder;

   public MenuFragmentBinding(ConstraintLayout rootView, ConstraintLayout content, BlurView blurSetup, TabLayout tabs, ViewPager2 pager, FrameLayout playHolder) {
      this.rootView = rootView;
      this.content = content;
      this.blurSetup = blurSetup;
      this.tabs = tabs;
      this.pager = pager;
      // The same ViewPager2 instance as pager.
      this.viewPager = pager;
      this.playHolder = playHolder;
   }

   public static MenuFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.menu_fragment, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static MenuFragmentBinding bind(View rootView) {
      // id always holds the id being tried. When a lookup returns null, control falls out of the
      // nested ifs and id names the first missing view.
      int id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content != null) {
         id = R.id.blurSetup;
         BlurView blurSetup = rootView.findViewById(id);
         if (blurSetup != null) {
            id = R.id.tabs;
            TabLayout tabs = rootView.findViewById(id);
            if (tabs != null) {
               id = R.id.pager;
               ViewPager2 pager = rootView.findViewById(id);
               if (pager != null) {
                  id = R.id.playHolder;
                  FrameLayout playHolder = rootView.findViewById(id);
                  if (playHolder != null) {
                     // Reached only when all five lookups succeed. The root must be a
                     // ConstraintLayout for this cast.
                     return new MenuFragmentBinding((ConstraintLayout) rootView, content, blurSetup, tabs, pager, playHolder);
                  }
               }
            }
         }
      }
      // For example, if content, blurSetup and tabs are found but pager is null, id is left at
      // R.id.pager. The message then names pager, and playHolder is never looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
