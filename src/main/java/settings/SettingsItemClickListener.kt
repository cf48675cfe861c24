package settings

import ru.garretia.talbenex.data.model.SettingsListItem

/**
 * Receives clicks on settings-list rows (legal documents, languages, exercise levels, ...).
 * Screens use different names for the click; each default forwards to the next one, so a call
 * under any of the names reaches the one a screen overrides.
 */
interface SettingsItemClickListener {

    fun onSettingsItemSelected(item: SettingsListItem) = onSettingsItemClick(item)

    fun onSettingsItemClick(item: SettingsListItem) = onItemClick(item)

    fun onItemClick(item: SettingsListItem) = onItemAction(item)

    fun onItemAction(item: SettingsListItem) = openLegalDocument(item)

    fun openLegalDocument(item: SettingsListItem) {}
}
