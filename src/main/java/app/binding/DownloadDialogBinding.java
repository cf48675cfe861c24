/*
 * Binds download_dialog by looking up eight views under the given root through
 * BindingViews.require and keeping them in final fields. Both inflate overloads end in bind. The
 * negative button is held twice as well, as buttonNegative and cancelButton, so code using either
 * name reaches one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.databinding.BindingViews;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of download_dialog (DownloadDialogFragment). The positive button is the download button, so
 * downloadButton is the same view; downloadingGroup holds the progress bar and its text.
 */
public final class DownloadDialogBinding implements androidx.viewbinding.ViewBinding {
   public final FrameLayout rootView;
   public final BlurDialog blurView;
   public final View breathLine;
   public final TextView message;
   public final View downloadingGroup;
   public final ProgressBar progressBar;
   public final TextView progressText;
   public final MaterialButton buttonPositive;
   public final MaterialButton buttonNegative;
   public final MaterialButton downloadButton;
   public final MaterialButton cancelButton;

   public DownloadDialogBinding(FrameLayout rootView, BlurDialog blurView, View breathLine, TextView message,
                                View downloadingGroup, ProgressBar progressBar, TextView progressText,
                                MaterialButton buttonPositive, MaterialButton buttonNegative) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.breathLine = breathLine;
      this.message = message;
      this.downloadingGroup = downloadingGroup;
      this.progressBar = progressBar;
      this.progressText = progressText;
      this.buttonPositive = buttonPositive;
      this.buttonNegative = buttonNegative;
      // These are aliases, not new lookups; a click listener set through one name replaces one set
      // through the other.
      this.downloadButton = buttonPositive;
      this.cancelButton = buttonNegative;
   }

   public static DownloadDialogBinding inflate(LayoutInflater inflater) {
      // With a null parent, attachToParent is false, so the parent.addView branch below is never
      // reached.
      return inflate(inflater, null, false);
   }

   public static DownloadDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates unattached even when attachToParent is true and adds the root afterwards, so
      // parent must be non-null whenever attachToParent is true.
      View root = inflater.inflate(R.layout.download_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static DownloadDialogBinding bind(View rootView) {
      // The order of these ids fixes the indices read below: views[0] is the blurView and views[7]
      // the negative button. Reordering one list without the other casts the wrong view.
      int[] ids = {R.id.blurView, R.id.breathLine, R.id.message, R.id.downloadingGroup, R.id.progressBar,
              R.id.progressText, R.id.buttonPositive, R.id.buttonNegative};
      View[] views = BindingViews.require(rootView, ids);
      return new DownloadDialogBinding((FrameLayout) rootView, (BlurDialog) views[0], views[1], (TextView) views[2],
              views[3], (ProgressBar) views[4], (TextView) views[5], (MaterialButton) views[6], (MaterialButton) views[7]);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
