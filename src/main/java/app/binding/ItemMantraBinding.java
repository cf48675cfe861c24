/*
 * Holds the five views of one mantra row: the ConstraintLayout root, title and description texts,
 * a preview image and a CornerView. The constructor only stores what it is given, with no lookup
 * or null check, so its caller must pass views from an inflated item_mantra.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.garretia.talbenex.views.CornerView;

/**
 * Binding for item_mantra, one mantra row of the home feed (MultiTypeAdapter builds it,
 * SimpleViewHolder holds it).
 */
public final class ItemMantraBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final TextView mantraDescription;
   public final ImageView mantraPreview;
   public final TextView mantraTitle;
   public final CornerView previewViews;

   public ItemMantraBinding(ConstraintLayout rootView, TextView mantraDescription, ImageView mantraPreview, TextView mantraTitle, CornerView previewViews) {
      this.rootView = rootView;
      this.mantraDescription = mantraDescription;
      this.mantraPreview = mantraPreview;
      this.mantraTitle = mantraTitle;
      this.previewViews = previewViews;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
