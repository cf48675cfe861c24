package ru.garretia.talbenex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of dialog_mantra (MantraMenuDialog): blurred background, breathing line, preview, texts and the
 * action, timer, cancel and favourite buttons.
 */
public final class DialogMantraBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final BlurDialog blurView;
   public final View breathLine;
   public final ImageView mantraPreview;
   public final TextView title;
   public final TextView descriptionView;
   public final MaterialButton actionButton;
   public final MaterialButton timerButton;
   public final MaterialButton cancelButton;
   public final MaterialButton favouriteButton;

   public DialogMantraBinding(NestedScrollView rootView, BlurDialog blurView, View breathLine, ImageView mantraPreview,
                              TextView title, TextView descriptionView, MaterialButton actionButton,
                              MaterialButton timerButton, MaterialButton cancelButton, MaterialButton favouriteButton) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.breathLine = breathLine;
      this.mantraPreview = mantraPreview;
      this.title = title;
      this.descriptionView = descriptionView;
      this.actionButton = actionButton;
      this.timerButton = timerButton;
      this.cancelButton = cancelButton;
      this.favouriteButton = favouriteButton;
   }

   /**
    * Every view is required; the first missing one throws NullPointerException naming its id.
    */
   public static DialogMantraBinding bind(View rootView) {
      int[] ids = {R.id.blurView, R.id.breathLine, R.id.mantraPreview, R.id.title, R.id.descriptionView,
              R.id.actionButton, R.id.timerButton, R.id.cancelButton, R.id.favouriteButton};
      View[] views = BindingViews.require(rootView, ids);
      return new DialogMantraBinding((NestedScrollView) rootView, (BlurDialog) views[0], views[1], (ImageView) views[2],
              (TextView) views[3], (TextView) views[4], (MaterialButton) views[5], (MaterialButton) views[6],
              (MaterialButton) views[7], (MaterialButton) views[8]);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
