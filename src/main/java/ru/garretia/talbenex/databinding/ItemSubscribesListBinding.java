/*
 * Binds one row of the subscriptions list. The root ConstraintLayout is kept in container, which
 * getRoot returns, so there is no separate rootView field. inflate builds the row and fills the
 * other three fields through find.
 */
package ru.garretia.talbenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ru.garretia.talbenex.R;

/**
 * Binding for item_subscribes_list, one row of the subscriptions list; its root is the row's
 * container.
 */
public final class ItemSubscribesListBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout container;
   public final ImageView icon;
   public final TextView subscribeLabel;
   public final TextView subscribeDiscount;

   public ItemSubscribesListBinding(ConstraintLayout container, ImageView icon, TextView subscribeLabel, TextView subscribeDiscount) {
      this.container = container;
      this.icon = icon;
      this.subscribeLabel = subscribeLabel;
      this.subscribeDiscount = subscribeDiscount;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.container;
   }

   /** Inflates item_subscribes_list into [parent]; a missing view aborts with its resource name. */
   public static ItemSubscribesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so the returned view is the row itself, cast to
      // ConstraintLayout below. addView attaches it afterwards only when attachToParent is true,
      // and needs a non-null parent then.
      View root = inflater.inflate(R.layout.item_subscribes_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // icon is looked up first, then subscribeLabel, then subscribeDiscount; the first absent one
      // stops the build with its name.
      return new ItemSubscribesListBinding((ConstraintLayout) root,
         (ImageView) find(root, R.id.icon),
         (TextView) find(root, R.id.subscribeLabel),
         (TextView) find(root, R.id.subscribeDiscount));
   }

   private static View find(View root, int id) {
      // findChildViewById looks through the row's children and their descendants, never at the row
      // itself.
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return view;
   }
}
