/*
 * View binding for activity_main, whose whole layout is one FragmentContainerView. inflate builds
 * that layout without a parent, and bind checks the root's own id before wrapping it. A binding
 * made by bind therefore holds the same container in both rootView and container, and getRoot
 * returns it.
 */
package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import ru.garretia.talbenex.R;

public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
   public final FragmentContainerView rootView;
   public final FragmentContainerView container;

   public ActivityMainBinding(FragmentContainerView rootView, FragmentContainerView container) {
      this.rootView = rootView;
      this.container = container;
   }

   public static ActivityMainBinding inflate(LayoutInflater inflater) {
      return bind(inflater.inflate(R.layout.activity_main, (ViewGroup)null, false));
   }

   /**
    * Only the root's own id is checked, never a child's. A root with any other id throws
    * NullPointerException naming the container id, so a layout whose root is not the container
    * cannot be bound.
    */
   public static ActivityMainBinding bind(View rootView) {
      // The nav host is the layout's root view.
      if (rootView.getId() == R.id.container) {
         return new ActivityMainBinding((FragmentContainerView)rootView, (FragmentContainerView)rootView);
      }

      String missingId = rootView.getResources().getResourceName(R.id.container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public FragmentContainerView getRoot() {
      return this.rootView;
   }
}
