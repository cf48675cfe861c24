/*
 * Binds the simple info dialog's layout. bind looks up six children with BindingViews.require and
 * casts each one to its field type by position. There is no inflate here, so callers pass a
 * FrameLayout root that is already inflated.
 */
package ru.garretia.talbenex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.BlurDialog;
import ru.garretia.talbenex.views.BreathLineView;

/**
 * Binding of simple_dialog_layout (SimpleInfoDialogFragment): big title, title, message and the confirm
 * button over a blurred background with the breathing line.
 */
public final class SimpleDialogLayoutBinding implements androidx.viewbinding.ViewBinding {
   public final FrameLayout rootView;
   public final BlurDialog blurView;
   public final BreathLineView breathLine;
   public final TextView titleBig;
   public final TextView title;
   public final TextView message;
   public final MaterialButton button;

   public SimpleDialogLayoutBinding(FrameLayout rootView, BlurDialog blurView, BreathLineView breathLine, TextView titleBig,
                                    TextView title, TextView message, MaterialButton button) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.breathLine = breathLine;
      this.titleBig = titleBig;
      this.title = title;
      this.message = message;
      this.button = button;
   }

   public static SimpleDialogLayoutBinding bind(View rootView) {
      // The order of this array fixes the indices read below, from blurView at 0 through button at
      // 5.
      int[] ids = {R.id.blurView, R.id.breathLine, R.id.titleBig, R.id.title, R.id.message, R.id.button};
      View[] views = BindingViews.require(rootView, ids);
      // message is read as a plain TextView and button as a MaterialButton; a layout that uses
      // other classes fails these casts.
      return new SimpleDialogLayoutBinding((FrameLayout) rootView, (BlurDialog) views[0], (BreathLineView) views[1],
              (TextView) views[2], (TextView) views[3], (TextView) views[4], (MaterialButton) views[5]);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
