package ru.garretia.talbenex.ui

import android.content.SharedPreferences
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.breathing.BooleanCollector
import app.breathing.FavouritesViewModel
import app.breathing.RateLoadAction
import app.breathing.RateUpdateAction
import app.breathing.saveMantra as storeMantra
import app.preferences.DailyPreferences
import content.AchievementContentType
import crashreport.FavouriteMeditationEntity
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.views.FingerView

/*
 * What AchievementFragment calls on its preferences, view model and views, in the form it calls them.
 */

/** The preferences' SharedPreferences, from the screen's preferences (BaseFragment holds them lazily). */
val Lazy<Any?>.sharedPreferences: SharedPreferences get() = (value as DailyPreferences).sharedPreferences

/** The daily target in seconds. */
fun Lazy<Any?>.targetTime(): Int = (value as DailyPreferences).targetTime()

/** The stored rate of the content shown (rateState, which RateLoadAction fills from `rates`: 0 when it has none). */
@Suppress("UNCHECKED_CAST")
val FavouritesViewModel.rating: LiveData<Float> get() = rateState as LiveData<Float>

/**
 * Reads the rate stored for the content (its url, an exercise's preview) into [rating], and again each time it changes.
 * RateLoadAction sets the LiveData's value, so it runs on the main thread (updateRate's IO context would throw there).
 */
fun FavouritesViewModel.loadRating(token: String, type: AchievementContentType) {
    viewModelScope.launch { RateLoadAction(this@loadRating, type, token).run() }
}

/**
 * Saves the rating in `rates`, and in the content's favourite row while it is a favourite (RateUpdateAction); the save
 * goes on after the screen closes (its close button leaves at once, which clears this view model).
 */
fun FavouritesViewModel.saveRating(type: AchievementContentType, content: Parcelable, rating: Float) {
    viewModelScope.launch(NonCancellable) { RateUpdateAction(type, content, this@saveRating, rating).run() }
}

/**
 * Keeps the mantra in favourites_mantras, and follows whether it stands there (favouriteState, which decides whether the
 * rating also goes into its favourite row).
 */
fun FavouritesViewModel.saveMantra(mantra: MantraModel) {
    viewModelScope.launch { storeMantra(mantra) }
    viewModelScope.launch { favouritesRepository.isMantraFavourite(mantra).collect(BooleanCollector(this@saveMantra, 0)) }
}

/** The same for a meditation, in favourites_meditations. */
fun FavouritesViewModel.saveMeditation(meditation: MeditationModel) {
    viewModelScope.launch { favouritesRepository.database.favouritesMeditationsDao().insert(FavouriteMeditationEntity(meditation)) }
    viewModelScope.launch {
        favouritesRepository.isMeditationFavourite(meditation).collect(BooleanCollector(this@saveMeditation, 1))
    }
}

/** The finger bar's filled part, a fraction of its width, drawn at once: the summary animates it itself. */
fun FingerView.setProgress(value: Float) {
    progress = value
    invalidate()
}
