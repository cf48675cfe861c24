package app.breathing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import content.AchievementContentType
import kotlinx.coroutines.launch

// Members that the main screen, the home feed and the profile read on the shared view models,
// kept beside the classes.

/**
 * The home screen's quote. FragmentMain sets the shuffled list of (quote, author) pairs; the first
 * pair of that list is what observers receive, so each view creation shows one random quote.
 */
class QuoteLiveData : MutableLiveData<Any?>() {
    override fun setValue(value: Any?) {
        super.setValue(if (value is List<*>) value.firstOrNull() else value)
    }
}

/** The language setting ("ru" or "en") the quotes are picked in. */
val BreathingViewModel.localeProvider get() = preferences

/** The breathing exercises, as the home feed's exercise section observes them. */
val BreathingViewModel.exercisesLiveData2 get() = breathingLiveData

/** Publishes the mantras by category; MainFragment then asks for the mantra count. */
fun BreathingViewModel.loadMantrasMusicData() {
    mantrasMusicLiveData.value = apiRepository.musicsByCategory
}

/** Publishes how many mantras there are in all, which the show-more row counts. */
fun BreathingViewModel.loadMantraMeditationData() {
    mantrasCountLiveData.value = apiRepository.musicsByCategory.sumOf { it.second.size }
}

/** The daily preferences under the name the battery-settings action reads. */
val HomeViewModel.pref get() = preferences

/** Overlay alpha from the home blur animation (0 to 255). */
fun HomeViewModel.updateOverlayAlpha(alpha: Float) = setAlpha(alpha)

/** Collects how often each item of this type was listened to into rateList. */
fun HomeViewModel.collectItems(type: AchievementContentType) {
    viewModelScope.launch { RateFlowAction(this@collectItems, type).run() }
}
