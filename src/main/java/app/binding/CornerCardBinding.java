/*
 * Holds a CornerView root with its action Button and title TextView. The constructor stores the
 * three views unchanged, and getRoot returns the CornerView with ViewBinding's return type
 * narrowed to it.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import ru.garretia.talbenex.views.CornerView;

public final class CornerCardBinding implements androidx.viewbinding.ViewBinding {
   public final CornerView rootView;
   public final Button actionButton;
   public final TextView titleView;

   public CornerCardBinding(CornerView rootView, Button actionButton, TextView titleView) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.titleView = titleView;
   }

   @Override
   public CornerView getRoot() {
      return this.rootView;
   }
}
