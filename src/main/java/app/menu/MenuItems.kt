package app.menu

import android.content.Context
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.SettingsListItem
import settings.SettingsAction

/** The paywalls' settings menu (SettingsListMenuDialog): the terms of use and the privacy policy. */
object MenuItems {

    @JvmStatic
    fun create(context: Context): ArrayList<SettingsListItem> = arrayListOf(
        SettingsListItem(context.getString(R.string.settings_menu_terms), SettingsAction.TERMS),
        SettingsListItem(context.getString(R.string.settings_menu_privacy), SettingsAction.PRIVACY),
    )

    /** Same as [create]. */
    @JvmStatic
    fun buildSettingsMenu(context: Context): ArrayList<SettingsListItem> = create(context)
}
