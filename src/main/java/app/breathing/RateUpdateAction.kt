/*
 * Saves a user's rating for a mantra, meditation or exercise. The content type decides which model
 * the untyped owner is cast to and which key is used. The rating always goes to the rates
 * repository under the type's ordinal. For a mantra or meditation that the view model marks as
 * favourite, the matching favourites row is also updated first, inside a Room transaction.
 */
package app.breathing

import content.AchievementContentType
import androidx.room.CoroutinesRoom
import favourites.FavouriteRateCallable
import ru.garretia.talbenex.data.model.ExerciseModel
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel

class RateUpdateAction(
    private val method: AchievementContentType,
    private val owner: Any,
    private val viewModel: FavouritesViewModel,
    private val value: Float
) {
    suspend fun run() {
        val type  = method

        // Branches compare ordinals, so any other content type falls through and saves nothing.
        when (type.ordinal) {
            AchievementContentType.MANTRA.ordinal -> {
                // owner must really be a MantraModel when the type is MANTRA, or the cast throws
                // ClassCastException.
                val mantra = owner as MantraModel
                val favouritesRepository = viewModel.favouritesRepository
                val ratesRepository = viewModel.ratesRepository


                // A null favouriteState counts as not favourite, so only the rates row is written.
                if  (viewModel.favouriteState.value == true  ) {
                    val dao = favouritesRepository.database.favouritesMantrasDao()
                    CoroutinesRoom.execute(dao.database, true, FavouriteRateCallable(dao, value, mantra, 0))
                }

                // Mantras are keyed by url in rates, so a favourite and its rating share the same
                // identifier.
                ratesRepository.saveRate(type.ordinal, mantra.url, value)
            }

            AchievementContentType.MEDITATION.ordinal -> {
                val meditationModel = owner as MeditationModel

                val favouritesRepository = viewModel.favouritesRepository
                val ratesRepository = viewModel.ratesRepository

                if  (viewModel.favouriteState.value == true  ) {
                    val dao = favouritesRepository.database.favouritesMeditationsDao()
                    CoroutinesRoom.execute(dao.database, true, FavouriteRateCallable(dao, value, meditationModel, 1))
                }
                ratesRepository.saveRate(type.ordinal, meditationModel.url, value)
            }

            AchievementContentType.EXERCISE.ordinal -> {
                val exerciseModel = owner as ExerciseModel
                val ratesRepository = viewModel.ratesRepository
                // Exercises are keyed by preview rather than url and have no favourites row to
                // update.
                ratesRepository.saveRate(type.ordinal, exerciseModel.preview, value)
            }
        }
    }
}
