/*
 * Creates a SettingsListMenuDialog whose arguments carry the given parcelable list under the key
 * "menu", so the list survives recreation of the fragment.
 */
package app.dialogs

import android.os.Bundle
import android.os.Parcelable
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog

object SettingsListDialogFactory {

    @JvmStatic
    fun create(
        menu: ArrayList<Parcelable>
    ) = SettingsListMenuDialog().apply {
        arguments = Bundle().apply {
            putParcelableArrayList("menu", menu)
        }
    }
}
