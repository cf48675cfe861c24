package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.CornerView;

/**
 * Binding of fragment_stats_agreement: the card (container) with the consent text, the second
 * description under it and the continue button (mb_continue).
 */
public final class FragmentStatsAgreementBinding implements androidx.viewbinding.ViewBinding {
   public final ViewGroup rootView;
   public final CornerView container;
   public final TextView tvDesc2;
   public final Button actionButton;

   public FragmentStatsAgreementBinding(ViewGroup rootView, CornerView container, TextView tvDesc2, Button actionButton) {
      this.rootView = rootView;
      this.container = container;
      this.tvDesc2 = tvDesc2;
      this.actionButton = actionButton;
   }

   @Override
   public ViewGroup getRoot() {
      return this.rootView;
   }

   /**
    * The first missing view throws with its resource name.
    */
   public static FragmentStatsAgreementBinding bind(View view) {
      return new FragmentStatsAgreementBinding(
         (ViewGroup) view,
         (CornerView) required(view, R.id.container),
         (TextView) required(view, R.id.tv_desc_2),
         (Button) required(view, R.id.mb_continue));
   }

   private static View required(View root, int id) {
      View found = root.findViewById(id);
      if (found == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return found;
   }
}
