package converters

import kotlinx.serialization.json.Json
import ru.garretia.talbenex.data.model.MantraModel

/**
 * Room type converter of the favourites_mantras table: the mantra column holds the model as JSON,
 * the form MantraQuery decodes with Json.Default.
 */
class MantraJsonConverter {

    fun fromMantra(mantra: MantraModel): String =
        Json.Default.encodeToString(MantraModel.serializer(), mantra)

    fun toMantra(json: String): MantraModel =
        Json.Default.decodeFromString(MantraModel.serializer(), json)
}
