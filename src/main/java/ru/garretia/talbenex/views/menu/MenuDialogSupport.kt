package ru.garretia.talbenex.views.menu

import app.preferences.DailyPreferences
import ru.garretia.talbenex.views.BlurDialog
import ui.screens.BaseBlurDialogFragment

/**
 * The language the menu dialogs pick their texts by: the app language saved in DailyPreferences.
 */
class DialogLocale(private val preferences: DailyPreferences) {
    fun getLanguage(): String = preferences.appLanguage()
}

/**
 * Reads the base dialog's preferences (created lazily on first use).
 */
val BaseBlurDialogFragment.localeProvider: DialogLocale
    get() = DialogLocale(prefs.value as DailyPreferences)

/**
 * Blurs the activity behind the sheet into the given view (the base dialog's attachBlurBackground).
 */
fun BaseBlurDialogFragment.initBlur(view: BlurDialog) = attachBlurBackground(view)
