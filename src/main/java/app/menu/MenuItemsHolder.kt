package app.menu

import android.content.Context
import ru.garretia.talbenex.data.model.SettingsListItem

/** The settings menu's items (the terms of use and the privacy policy), as the agreements quiz gets them. */
object MenuItemsHolder {
    fun get(context: Context): ArrayList<SettingsListItem> = MenuItems.create(context)
}
