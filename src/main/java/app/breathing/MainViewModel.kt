package app.breathing

import androidx.lifecycle.MutableLiveData
import app.auth.FavouritesRepository
import app.auth.HistoryRepository
import app.preferences.DailyPreferences as PreferencesStore
import ui.screens.BaseViewModel
import java.util.ArrayList

class MainViewModel(
    val historyRepository: HistoryRepository,
    val favouritesRepository: FavouritesRepository,
    val preferences: PreferencesStore
) : BaseViewModel() {
    /**
     * These are typed as Any, so readers must cast whatever was posted.
     */
    val favourites = MutableLiveData<Any>()
    val cachedItems = ArrayList<Any>()
    val history = MutableLiveData<Any>()
    val progress = MutableLiveData<Any>()
    val achievements = MutableLiveData<Any>()

    init {
        // Created without being kept.
        MutableLiveData<Any>()
    }

    /**
     * A plain var rather than live data, so changes reach no observer.
     */
    var selectedPosition = 0
    val historyCount = MutableLiveData<Int>()
    val selectedTab = MutableLiveData<Any>()
    val events = MutableLiveData<Any>()

    /**
     * Reads 0 while historyCount is unset.
     */
    val counterValue: Int get() = historyCount.value ?: 0

    // MetronomeMenuDialog and MeditationMenuDialog.

    /** The metronome picked in MetronomeMenuDialog. */
    val selectedMetronome = MutableLiveData<ru.garretia.talbenex.data.model.MetronomeModel?>()

    /** The metronome length in seconds that MetronomeMenuDialog shows. */
    val metronomeDuration = MutableLiveData<Int>()

    fun getDurationSeconds(): Int = metronomeDuration.value ?: 0

    /** The meditation MeditationMenuDialog hands on to be played (a media.AudioFile). */
    val countsState = MutableLiveData<Any>()
}
