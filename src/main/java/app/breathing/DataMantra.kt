package app.breathing

import ru.garretia.talbenex.data.model.MantraModel

/** The mantra that the main screen's play holder shows. */
data class DataMantra(val player: MantraModel)
