package storage

import kotlinx.serialization.json.Json
import ru.garretia.talbenex.data.model.MeditationModel

/**
 * Room type converter of the favourites_meditations table: the meditation column holds the model
 * as JSON, the form MeditationQuery decodes with Json.Default.
 */
class Converters {

    fun fromMeditation(meditation: MeditationModel): String =
        Json.Default.encodeToString(MeditationModel.serializer(), meditation)

    fun toMeditation(json: String): MeditationModel =
        Json.Default.decodeFromString(MeditationModel.serializer(), json)
}
