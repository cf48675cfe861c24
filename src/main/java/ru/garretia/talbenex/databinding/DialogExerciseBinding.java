package ru.garretia.talbenex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of dialog_exercise (ExerciseMenuDialog): preview, texts, the chosen level and the three level buttons.
 */
public final class DialogExerciseBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final BlurDialog blurView;
   public final View breathLine;
   public final ImageView exercisePreview;
   public final TextView title;
   public final TextView descriptionView;
   public final TextView durationView;
   public final TextView levelText;
   public final MaterialButton firstButton;
   public final MaterialButton secondButton;
   public final MaterialButton thirdButton;

   public DialogExerciseBinding(NestedScrollView rootView, BlurDialog blurView, View breathLine, ImageView exercisePreview,
                                TextView title, TextView descriptionView, TextView durationView, TextView levelText,
                                MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.breathLine = breathLine;
      this.exercisePreview = exercisePreview;
      this.title = title;
      this.descriptionView = descriptionView;
      this.durationView = durationView;
      this.levelText = levelText;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
   }

   public static DialogExerciseBinding bind(View rootView) {
      int[] ids = {R.id.blurView, R.id.breathLine, R.id.exercisePreview, R.id.title, R.id.descriptionView,
              R.id.durationView, R.id.levelText, R.id.firstButton, R.id.secondButton, R.id.thirdButton};
      View[] views = BindingViews.require(rootView, ids);
      return new DialogExerciseBinding((NestedScrollView) rootView, (BlurDialog) views[0], views[1], (ImageView) views[2],
              (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6],
              (MaterialButton) views[7], (MaterialButton) views[8], (MaterialButton) views[9]);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
