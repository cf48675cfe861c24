package ru.garretia.talbenex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import app.dialogs.MantraBindingFactory;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of dialog_mantra (MantraMenuDialog), built by MantraBindingFactory from the layout's ids. The dialog
 * names the views by their parts: title (mantraTitle), descriptionView, timerButton the start button (the
 * timer's "select"), actionButton the download button and cancelButton the favourite toggle, also as
 * favouriteButton for the favourite observer.
 */
public final class DialogMantraBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final BlurDialog blurView;
   public final View breathLine;
   public final ImageView mantraPreview;
   public final TextView title;
   public final TextView mantraTitle;
   public final TextView descriptionView;
   public final MaterialButton actionButton;
   public final MaterialButton timerButton;
   public final MaterialButton cancelButton;
   public final MaterialButton favouriteButton;

   public DialogMantraBinding(BlurDialog blurView, View breathLine, TextView mantraDescription,
                              MaterialButton mantraDownloadButton, MaterialButton mantraFavouriteButton,
                              ImageView mantraPreview, MaterialButton mantraStartButton, TextView mantraTitle) {
      this.rootView = BindingViews.scrollRoot(mantraTitle);
      this.blurView = blurView;
      this.breathLine = breathLine;
      this.mantraPreview = mantraPreview;
      this.title = mantraTitle;
      this.mantraTitle = mantraTitle;
      this.descriptionView = mantraDescription;
      this.actionButton = mantraDownloadButton;
      this.timerButton = mantraStartButton;
      this.cancelButton = mantraFavouriteButton;
      this.favouriteButton = mantraFavouriteButton;
   }

   public static DialogMantraBinding bind(View rootView) {
      return MantraBindingFactory.INSTANCE.invoke(rootView);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
