package databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.SettingsListBindingFactory;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding for dialog_settings_list (SettingsListMenuDialog): the blurred background and the list of
 * menu items. SettingsListBindingFactory looks the views up.
 */
public final class DialogSettingsListBinding implements androidx.viewbinding.ViewBinding {
   public final View rootView;
   public final BlurDialog blurView;
   public final RecyclerView settingsRv;

   public DialogSettingsListBinding(View rootView, BlurDialog blurView, RecyclerView settingsRv) {
      this.rootView = rootView;
      this.blurView = blurView;
      this.settingsRv = settingsRv;
   }

   /** The form SettingsListBindingFactory builds: the root is the NestedScrollView that holds the list. */
   public DialogSettingsListBinding(BlurDialog blurView, RecyclerView list) {
      this(scrollRoot(list), blurView, list);
   }

   private static View scrollRoot(View view) {
      View root = view;
      while (!(root instanceof NestedScrollView)) {
         root = (View) root.getParent();
      }
      return root;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }

   /** Binds the inflated dialog_settings_list; a missing view aborts with its resource name. */
   public static DialogSettingsListBinding bind(View root) {
      return SettingsListBindingFactory.INSTANCE.invoke(root);
   }
}
