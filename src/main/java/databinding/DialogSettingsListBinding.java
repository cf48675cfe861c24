package databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.BlurDialog;

/**
 * Binding for dialog_settings_list (SettingsListMenuDialog): the blurred background and the list of
 * menu items.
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

   @Override
   public View getRoot() {
      return this.rootView;
   }

   /** Binds the inflated dialog_settings_list; a missing view aborts with its resource name. */
   public static DialogSettingsListBinding bind(View root) {
      return new DialogSettingsListBinding(root,
         (BlurDialog) find(root, R.id.blurView),
         (RecyclerView) find(root, R.id.settingsRv));
   }

   private static View find(View root, int id) {
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return view;
   }
}
