/*
 * Binds one header row of the home feed. Only inflate creates it: it inflates item_header and
 * looks up the three children with find, which throws on the first one that is absent.
 */
package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ru.garretia.talbenex.R;

/**
 * Binding for item_header, a section header of the home feed: title, optional description and
 * optional action button (HeaderAdapter).
 */
public final class ItemHeaderBinding implements androidx.viewbinding.ViewBinding {
   public final LinearLayout rootView;
   public final TextView headerTitle;
   public final TextView headerDescription;
   public final Button headerButton;

   public ItemHeaderBinding(LinearLayout rootView, TextView headerTitle, TextView headerDescription, Button headerButton) {
      this.rootView = rootView;
      this.headerTitle = headerTitle;
      this.headerDescription = headerDescription;
      this.headerButton = headerButton;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /** Inflates item_header into [parent]; a missing view aborts with its resource name. */
   public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so inflate returns the LinearLayout root rather than parent. The
      // root is added to parent by hand only when asked, and attachToParent true then needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.item_header, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // Lookups run in argument order, so a missing headerTitle is reported before
      // headerDescription or headerButton.
      return new ItemHeaderBinding((LinearLayout) root,
         (TextView) find(root, R.id.headerTitle),
         (TextView) find(root, R.id.headerDescription),
         (Button) find(root, R.id.headerButton));
   }

   private static View find(View root, int id) {
      // Searches only below root, not root itself. A null result ends in an exception naming the
      // id's resource name.
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return view;
   }
}
