/*
 * Holds the views of the exercise menu dialog. ExerciseBindingFactory passes in the views it
 * found, and the constructor walks up from the title to the enclosing NestedScrollView to get the
 * root. It then looks up the three level buttons under that root, so the root has to be set first.
 * bind only defers to the factory.
 */
package ru.garretia.talbenex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import app.dialogs.ExerciseBindingFactory;
import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of dialog_exercise (ExerciseMenuDialog), built by ExerciseBindingFactory from the layout's ids: preview,
 * title (exerciseTitle), descriptionView, the level row with levelText and the duration row with durationView, the
 * start button; the dialog's three level buttons are looked up by id.
 */
public final class DialogExerciseBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final BlurDialog blurView;
   public final View breathLine;
   public final ImageView exercisePreview;
   public final TextView title;
   public final TextView exerciseTitle;
   public final TextView descriptionView;
   public final TextView durationView;
   public final View exerciseDurationView;
   public final TextView levelText;
   public final View exerciseLevelView;
   public final MaterialButton exerciseStartButton;
   public final MaterialButton firstButton;
   public final MaterialButton secondButton;
   public final MaterialButton thirdButton;

   public DialogExerciseBinding(BlurDialog blurView, View breathLine, TextView exerciseDescription,
                                TextView exerciseDuration, View exerciseDurationView, TextView exerciseLevel,
                                View exerciseLevelView, ImageView exercisePreview, MaterialButton exerciseStartButton,
                                TextView exerciseTitle) {
      // The root is derived, not passed in, so the title must already sit inside a
      // NestedScrollView when the binding is built.
      this.rootView = BindingViews.scrollRoot(exerciseTitle);
      this.blurView = blurView;
      this.breathLine = breathLine;
      this.exercisePreview = exercisePreview;
      // title and exerciseTitle are the same TextView, so text set through either name shows on
      // that one view.
      this.title = exerciseTitle;
      this.exerciseTitle = exerciseTitle;
      this.descriptionView = exerciseDescription;
      this.durationView = exerciseDuration;
      this.exerciseDurationView = exerciseDurationView;
      this.levelText = exerciseLevel;
      this.exerciseLevelView = exerciseLevelView;
      this.exerciseStartButton = exerciseStartButton;
      // rootView here is the field assigned above, since the constructor has no parameter of that
      // name; moving this line before that assignment would not compile. The ids are checked in
      // the order listed, and the first one not found throws NullPointerException naming it.
      View[] buttons = BindingViews.require(rootView, new int[]{R.id.firstButton, R.id.secondButton, R.id.thirdButton});
      // Indexes 0 to 2 match the order of the ids array, and each cast expects a MaterialButton in
      // the layout.
      this.firstButton = (MaterialButton) buttons[0];
      this.secondButton = (MaterialButton) buttons[1];
      this.thirdButton = (MaterialButton) buttons[2];
   }

   public static DialogExerciseBinding bind(View rootView) {
      return ExerciseBindingFactory.INSTANCE.invoke(rootView);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
