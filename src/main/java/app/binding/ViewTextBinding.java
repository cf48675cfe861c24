/*
 * Pairs a root View of any type with a TextView and a caller-supplied state int, all fixed at
 * construction. getRoot returns the View.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public final class ViewTextBinding implements androidx.viewbinding.ViewBinding {
   public final int state;
   public final View view;
   public final TextView textView;

   public ViewTextBinding(View view, TextView textView, int state) {
      this.state = state;
      this.view = view;
      this.textView = textView;
   }

   @Override
   public View getRoot() {
      return this.view;
   }
}
