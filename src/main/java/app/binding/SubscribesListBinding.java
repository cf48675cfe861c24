package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import ru.garretia.talbenex.views.BreathLineView;

/**
 * Binding for activity_subscribes_list, whose root is a NestedScrollView; the screen looks its views up itself.
 */
public final class SubscribesListBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final ImageView appIcon;
   public final BreathLineView breathLine;
   public final ConstraintLayout buttonsView;
   public final RecyclerView list;
   public final Button nextButton;
   public final TextView subscribesAgreements;
   public final ImageView subscribesCloseButton;
   public final TextView subscribesListLabel;
   public final TextView subscribesRestore;

   public SubscribesListBinding(NestedScrollView rootView, ImageView appIcon, BreathLineView breathLine, ConstraintLayout buttonsView, RecyclerView list, Button nextButton, TextView subscribesAgreements, ImageView subscribesCloseButton, TextView subscribesListLabel, TextView subscribesRestore) {
      this.rootView = rootView;
      this.appIcon = appIcon;
      this.breathLine = breathLine;
      this.buttonsView = buttonsView;
      this.list = list;
      this.nextButton = nextButton;
      this.subscribesAgreements = subscribesAgreements;
      this.subscribesCloseButton = subscribesCloseButton;
      this.subscribesListLabel = subscribesListLabel;
      this.subscribesRestore = subscribesRestore;
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }

   // The views under the names the list's click listeners and setup steps read.
   public RecyclerView getRecyclerView() {
      return this.list;
   }

   /** Restores purchases (SubscribesListClickListener step 1). */
   public TextView getFirstButton() {
      return this.subscribesRestore;
   }

   /** Opens the settings menu (step 2). */
   public TextView getSecondButton() {
      return this.subscribesAgreements;
   }

   /** Buys the selected product (step 3). */
   public Button getThirdButton() {
      return this.nextButton;
   }
}
