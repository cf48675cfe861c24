/*
 * Holds the snap time picker's views: a FrameLayout root, the blur overlay, a confirm text, an
 * hour divider, three wheel lists for hours, minutes and seconds, and prefix and suffix texts. The
 * constructor stores each argument once, with no lookup or check, so each field is exactly what
 * the builder passes, and getRoot returns the root it was given.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of layout_snap_time_picker_dialog (the snap time picker); DispatchTask kind 16 looks the
 * views up and builds it. The wheels are read as hour/minute/secondsRecyclerView, the blur overlay
 * as blurDialog.
 */
public final class TimerPickerBinding implements androidx.viewbinding.ViewBinding {
   public final FrameLayout rootView;
   public final BlurDialog blurDialog;
   public final TextView buttonConfirm;
   public final TextView hourDivider;
   public final RecyclerView hourRecyclerView;
   public final RecyclerView minuteRecyclerView;
   public final RecyclerView secondsRecyclerView;
   public final TextView textViewTimePrefix;
   public final TextView textViewTimeSuffix;

   public TimerPickerBinding(FrameLayout rootView, BlurDialog blurDialog, TextView buttonConfirm,
         TextView hourDivider, RecyclerView hourRecyclerView, RecyclerView minuteRecyclerView,
         RecyclerView secondsRecyclerView, TextView textViewTimePrefix, TextView textViewTimeSuffix) {
      this.rootView = rootView;
      this.blurDialog = blurDialog;
      this.buttonConfirm = buttonConfirm;
      this.hourDivider = hourDivider;
      this.hourRecyclerView = hourRecyclerView;
      this.minuteRecyclerView = minuteRecyclerView;
      this.secondsRecyclerView = secondsRecyclerView;
      this.textViewTimePrefix = textViewTimePrefix;
      this.textViewTimeSuffix = textViewTimeSuffix;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
