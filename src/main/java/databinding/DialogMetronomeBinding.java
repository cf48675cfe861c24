/*
 * Holds dialog_metronome's views. The constructor finds the root by walking up the parent chain
 * from the blur view to the view with id metronomeRoot, and bind hands the whole lookup to
 * MetronomeBindingFactory.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MetronomeBindingFactory;
import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding of dialog_metronome (MetronomeMenuDialog), as MetronomeBindingFactory builds it: the duration label
 * (lengthTv, the durationView) and the list of metronome sounds (metronomeList, the list).
 */
public final class DialogMetronomeBinding implements androidx.viewbinding.ViewBinding {
   public final NestedScrollView rootView;
   public final BlurDialog blurView;
   public final TextView lengthTv;
   public final RecyclerView metronomeList;

   public DialogMetronomeBinding(BlurDialog blurView, TextView durationView, RecyclerView list) {
      // The walk starts at blurView itself, so blurView must be metronomeRoot or sit inside it.
      View root = blurView;
      while (root.getId() != R.id.metronomeRoot) root = (View) root.getParent();
      // metronomeRoot must be a NestedScrollView, or this cast throws ClassCastException.
      this.rootView = (NestedScrollView) root;
      this.blurView = blurView;
      this.lengthTv = durationView;
      this.metronomeList = list;
   }

   public static DialogMetronomeBinding bind(View rootView) {
      return MetronomeBindingFactory.INSTANCE.invoke(rootView);
   }

   @Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
