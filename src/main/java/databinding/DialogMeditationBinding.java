package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.databinding.BindingViews;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of dialog_meditation (MeditationMenuDialog). repeatBtn is the favourite toggle, so favouriteButton
 * is the same view under the name the favourite observer uses. input holds the title a started meditation is
 * saved under (hidden).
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

   public DialogMeditationBinding(NestedScrollView rootView, BlurDialog blurView, View breathLine, ImageView meditationPreview,
                                  TextView meditationHeaderTv, TextView meditationDescTv, TextView durationTv,
                                  MaterialButton playBtn, MaterialButton closeBtn, MaterialButton repeatBtn, EditText input) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.breathLine = breathLine;
      this.meditationPreview = meditationPreview;
      this.meditationHeaderTv = meditationHeaderTv;
      this.meditationDescTv = meditationDescTv;
      this.durationTv = durationTv;
      this.playBtn = playBtn;
      this.closeBtn = closeBtn;
      this.repeatBtn = repeatBtn;
      this.favouriteButton = repeatBtn;
      this.input = input;
   }

   public static DialogMeditationBinding bind(View rootView) {
      int[] ids = {R.id.blurView, R.id.breathLine, R.id.meditationPreview, R.id.meditationHeaderTv,
              R.id.meditationDescTv, R.id.durationTv, R.id.playBtn, R.id.closeBtn, R.id.repeatBtn, R.id.input};
      View[] views = BindingViews.require(rootView, ids);
      return new DialogMeditationBinding((NestedScrollView) rootView, (BlurDialog) views[0], views[1],
              (ImageView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5],
              (MaterialButton) views[6], (MaterialButton) views[7], (MaterialButton) views[8], (EditText) views[9]);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
