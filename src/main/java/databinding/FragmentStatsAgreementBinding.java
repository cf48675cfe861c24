package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.binding.CornerCardBinding;
import app.onboarding.StatsAgreementBinder;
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
    * Binds through the first commit's StatsAgreementBinder, which requires the card's icon, title and
    * text too; the first missing view throws with its resource name.
    */
   public static FragmentStatsAgreementBinding bind(View view) {
      CornerCardBinding card = StatsAgreementBinder.INSTANCE.invoke(view);
      return new FragmentStatsAgreementBinding((ViewGroup) view, card.rootView, card.titleView, card.actionButton);
   }
}
