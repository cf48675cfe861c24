package app.listeners

import ru.garretia.talbenex.data.model.MantraModel

/**
 * Receives clicks on mantra rows. Screens use different names for the click; each default
 * forwards to the next one, so a call under any of the names reaches the one a screen overrides.
 */
interface MantraListener {

    fun onMantraClick(mantra: MantraModel) = onMantraSelected(mantra)

    fun onMantraSelected(mantra: MantraModel) = onMantraMenuClick(mantra)

    fun onMantraMenuClick(mantra: MantraModel) {}
}
