package app.breathing

import androidx.lifecycle.MutableLiveData
import app.download2.UserStateViewModel
import app.auth.FavouritesRepository
import app.auth.HistoryRepository
import app.preferences.DailyPreferences as PreferencesStore
import ui.screens.BaseViewModel
import java.util.ArrayList
import android.content.Context
import androidx.lifecycle.viewModelScope
import content.AchievementContentType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garretia.talbenex.data.model.ListenedHistoryItem
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.MetronomeModel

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

    /**
     * The meditation MeditationMenuDialog hands on to be played (a media.AudioFile), delivered once: the main screen
     * made again (as the session summary's close leaves for it) does not open the player again.
     */
    val countsState = UserStateViewModel<Any>()
    // The timer selector (TimerSelectorActivity with FragmentTimerGuide and FragmentTimerBackground).

    /** The meditation chosen in the selector; the activity seeds it from its "meditation" extra. */
    val historyItems = MutableLiveData<MeditationModel?>()

    /** The same selection, under the name TimerGuideObserver reads. */
    val selectedMeditation: MutableLiveData<MeditationModel?> get() = historyItems

    /** True while a guide message is shown in the selector; false hides it. */
    val errors = MutableLiveData<Boolean>()

    /** The text of the selector's guide message. */
    val favouriteCount = MutableLiveData<String>()

    /** How often each meditation was listened to. */
    val queueItems = MutableLiveData<List<ListenedHistoryItem>>()

    /** The favourite meditations, as an ArrayList. */
    val playbackState = MutableLiveData<ArrayList<MeditationModel>>()

    /** Collects the favourites of this type into playbackState for as long as the scope lives. */
    suspend fun loadContent(type: AchievementContentType) {
        if (type == AchievementContentType.MEDITATION) {
            favouritesRepository.getFavouriteMeditations().collect { playbackState.postValue(ArrayList(it)) }
        }
    }

    /** Collects the listen counts of meditations into queueItems for as long as the scope lives. */
    suspend fun loadQueue() {
        historyRepository.getHistoryCounts(AchievementContentType.MEDITATION).collect { queueItems.postValue(it) }
    }

    /** The timer length in seconds that start counts down from. */
    var selectedTime = PreferencesStore.DEFAULT_TARGET_SECONDS

    /** Seconds left on the timer. */
    val remainingTime = MutableLiveData<Int>()

    /** The metronome chosen for the timer; null when it is off. */
    val currentMetronome = MutableLiveData<MetronomeModel?>()

    /** The built-in metronome sounds. */
    val modelList: List<MetronomeModel> = listOf(
        MetronomeModel("Bowl", "Чаша", "pediodic_sound_2", "bowl"),
        MetronomeModel("Stick", "Стук", "pediodic_sound_3", "stick"),
        MetronomeModel("Gong", "Гонг", "pediodic_sound_4", "gong"),
        MetronomeModel("Small bowl", "Малая чаша", "pediodic_sound_5", "ring"),
        MetronomeModel("Snap", "Щелчок", "pediodic_sound_6", "fingers"),
        MetronomeModel("Bell", "Колокол", "pediodic_sound_7", "bell")
    )

    /** The saved timer length in seconds. */
    val targetTime: Int get() = preferences.getTargetTime()

    private var timerJob: Job? = null

    /** Counts remainingTime down by one each second, from where it stopped or from selectedTime. */
    fun startTimer(context: Context) {
        timerJob?.cancel()
        val start = remainingTime.value?.takeIf { it > 0 } ?: selectedTime
        remainingTime.value = start
        timerJob = viewModelScope.launch {
            var left = start
            while (left > 0) {
                delay(1000L)
                left--
                remainingTime.value = left
            }
        }
    }

    /** Stops the countdown; remainingTime keeps the seconds left. */
    fun stopTimer(context: Context) {
        timerJob?.cancel()
        timerJob = null
    }

    // The background tab's choice (TimerBackgroundClickListener, TimerGuideSequence, TimePickedCallback).

    /** The metronome picked in MetronomeMenuDialog, under the name the background tab reads. */
    val meditationPair: MutableLiveData<MetronomeModel?> get() = selectedMetronome

    /** The metronome's interval in seconds, as MetronomeMenuDialog last set it. */
    val initialDuration: Int get() = getDurationSeconds()

    /** How long the chosen sound plays, in seconds, as the snap time picker set it; 0 until then. */
    var pendingLoads = 0

    /** The background sounds added in this selector; finishWithResult returns them as "backgrounds". */
    val backgroundItems: ArrayList<Any> get() = cachedItems

    /** The text of the selector's guide message (TimerMessageObserver kind 1 shows it). */
    val message: MutableLiveData<String> get() = favouriteCount

    /** The settings the background tab's guide stores its shown flag in. */
    val appSettings: PreferencesStore get() = preferences
}
