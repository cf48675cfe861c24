/*
 * Holds two TextViews, the first of which serves as root. getRoot returns firstView, so secondView
 * is reached only through its field.
 */
package app.binding;

import android.widget.TextView;

public final class TextPairBinding implements androidx.viewbinding.ViewBinding {
   public final TextView firstView;
   public final TextView secondView;

   public TextPairBinding(TextView firstView, TextView secondView, int variant) {
      this.firstView = firstView;
      this.secondView = secondView;
   }

   @Override
   public TextView getRoot() {
      return this.firstView;
   }
}
