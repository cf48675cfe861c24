package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.databinding.BindingViews;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of dialog_metronome (MetronomeMenuDialog): the duration label and the list of metronome sounds.
 */
public final class DialogMetronomeBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final BlurDialog blurView;
   public final TextView lengthTv;
   public final RecyclerView metronomeList;

   public DialogMetronomeBinding(NestedScrollView rootView, BlurDialog blurView, TextView lengthTv, RecyclerView metronomeList) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.lengthTv = lengthTv;
      this.metronomeList = metronomeList;
   }

   public static DialogMetronomeBinding bind(View rootView) {
      int[] ids = {R.id.blurView, R.id.lengthTv, R.id.metronomeList};
      View[] views = BindingViews.require(rootView, ids);
      return new DialogMetronomeBinding((NestedScrollView) rootView, (BlurDialog) views[0], (TextView) views[1],
              (RecyclerView) views[2]);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
