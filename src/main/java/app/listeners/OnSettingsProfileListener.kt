package app.listeners

import settings.SettingsItemType

/**
 * Told which settings row (profile, plans, support) the settings dialog forwards; the dialog finds it as its parent
 * fragment (the profile tab) or its activity.
 */
interface OnSettingsProfileListener {

    /** Runs the action that the row stands for. */
    fun select(type: SettingsItemType)

    fun handleAction(type: SettingsItemType) = select(type)
}
