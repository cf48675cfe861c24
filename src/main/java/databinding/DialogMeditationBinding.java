package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import app.dialogs.MeditationBindingFactory;
import ru.garretia.talbenex.databinding.BindingViews;
import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of dialog_meditation (MeditationMenuDialog), built by MeditationBindingFactory from the layout's ids.
 * The dialog names the views by their parts: closeBtn is the start button (the timer's "select"), playBtn the
 * download button and repeatBtn the favourite toggle, also as favouriteButton for the favourite observer. input
 * holds the title a started meditation is saved under (hidden).
 */
public final class DialogMeditationBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final BlurDialog blurView;
   public final View breathLine;
   public final ImageView meditationPreview;
   public final TextView meditationHeaderTv;
   public final TextView meditationDescTv;
   public final TextView durationTv;
   public final MaterialButton playBtn;
   public final MaterialButton closeBtn;
   public final MaterialButton repeatBtn;
   public final MaterialButton favouriteButton;
   public final EditText input;

   public DialogMeditationBinding(BlurDialog blurView, View breathLine, TextView meditationDescription,
                                  MaterialButton meditationDownloadButton, TextView meditationDuration,
                                  MaterialButton meditationFavouriteButton, ImageView meditationPreview,
                                  MaterialButton meditationStartButton, TextView meditationTitle) {
      this.rootView = BindingViews.scrollRoot(meditationTitle);
      this.blurView = blurView;
      this.breathLine = breathLine;
      this.meditationPreview = meditationPreview;
      this.meditationHeaderTv = meditationTitle;
      this.meditationDescTv = meditationDescription;
      this.durationTv = meditationDuration;
      this.playBtn = meditationDownloadButton;
      this.closeBtn = meditationStartButton;
      this.repeatBtn = meditationFavouriteButton;
      this.favouriteButton = meditationFavouriteButton;
      this.input = rootView.findViewById(R.id.input);
   }

   public static DialogMeditationBinding bind(View rootView) {
      return MeditationBindingFactory.INSTANCE.invoke(rootView);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
