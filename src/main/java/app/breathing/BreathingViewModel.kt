/*
 * Keeps the state of the breathing, mantra and meditation screens as LiveData fields and plain
 * lists. A few load methods fill them, observers read them, and collaborators that receive this
 * view model also write into its public fields. loadExercises publishes a fixed catalogue of six
 * breathing exercises. loadMantras and loadMantrasForTime read mantra categories from
 * apiRepository and publish one titled sample of at most three items; loadMantrasForTime does this
 * inside a coroutine on the view model's main-thread scope, which is cancelled when the view model
 * is cleared. Several properties are getters that return other fields, so two names can share one
 * list or one LiveData, and most LiveData fields are created lazily on first access.
 */
package app.breathing

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.auth.ContentRepository
import app.auth.FavouritesRepository
import app.auth.HistoryRepository
import app.preferences.DailyPreferences
import model.DayTime
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.data.model.ExerciseModel
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel
import ui.screens.BaseViewModel

/**
 * The four constructor values are public vals, so any collaborator handed this view model, such as
 * AmbientPlaylistLoader in loadMantrasForTime, can reach the repositories and preferences through
 * it.
 */
class BreathingViewModel(
    val apiRepository: ContentRepository,
    val preferences: DailyPreferences,
    val favouritesRepository: FavouritesRepository,
    val historyRepository: HistoryRepository
) : BaseViewModel() {
    /**
     * MainScope combines a SupervisorJob with the main dispatcher. Coroutines launched here
     * therefore write LiveData.value on the main thread, as setValue requires, and one failing
     * child does not cancel its siblings.
     */
    val scope = MainScope()

    /**
     * Runs when the owning store clears the view model; the scope is cancelled only after the base
     * class has done its own cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        // Cancelling stops a loadMantrasForTime coroutine that is still running, so it cannot
        // write into LiveData after clearing; any later launch on this scope starts already
        // cancelled and does nothing.
        scope.cancel()
    }

    /**
     * The lazy delegate creates the LiveData on first access and by default synchronizes that
     * step, so only one instance is ever made; favouritesList reads its current value.
     */
    val favouritesState by lazy { MutableLiveData<List<Any>>() }

    init {
        // Built and thrown away, never stored
        MutableLiveData<Any>()
    }

    private val exercisesList = MutableLiveData<Any>()

    /**
     * A plain ArrayList, not LiveData, so adding to it notifies no observer. Because the reference
     * is public and mutable, everyone who holds it, including readers of recommendsByTime, sees
     * and changes the same list.
     */
    val exerciseList = ArrayList<Pair<String, List<MeditationModel>>>()
    /**
     * Each entry pairs a title with a list of meditations.
     */
    val mantrasList = ArrayList<Pair<String, List<MeditationModel>>>()

    /**
     * Each entry pairs a title with a list of meditations.
     */
    val musicList = ArrayList<Pair<String, List<MeditationModel>>>()

    /**
     * Receives the whole exercise catalogue from loadExercises; each call replaces the value with
     * a freshly built list, and observers get a new emission even though the content is the same.
     */
    val breathingLiveData by lazy { MutableLiveData<List<ExerciseModel>>() }
    /**
     * Holds one Pair of title to up to three items, from loadMantras or loadMantrasForTime.
     */
    val mantrasLiveData by lazy { MutableLiveData<Any>() }
    /**
     * loadMantras sets this to the same category list it sampled from; it is typed Any, so
     * observers must cast it back to the list of title-and-items pairs.
     */
    val mantrasMusicLiveData by lazy { MutableLiveData<Any>() }
    /**
     * Typed Any like most fields below it, so observers must cast whatever value is set; like
     * every lazy field here, it exists only after its first access.
     */
    val favouritesLiveData by lazy { MutableLiveData<Any>() }
    /**
     * Also exposed as jointMeditationTexts, which returns this same object, so a value set through
     * either name reaches the observers of both.
     */
    val historyLiveData by lazy { MutableLiveData<Any>() }
    /**
     * loadMantras sets this to the item count summed over all categories, which counts an item
     * once for every category it appears in.
     */
    val mantrasCountLiveData by lazy { MutableLiveData<Int>() }

    val recentLiveData by lazy { MutableLiveData<Any>() }
    val lastPlayedLiveData by lazy { MutableLiveData<Any>() }
    /**
     * Also exposed as jointMeditations; both names return one LiveData instance.
     */
    val streakLiveData by lazy { MutableLiveData<Any>() }

    val totalTimeLiveData by lazy { MutableLiveData<Any>() }
    val progressLiveData by lazy { MutableLiveData<Any>() }
    val dailyGoalLiveData by lazy { MutableLiveData<Any>() }
    val reminderLiveData by lazy { MutableLiveData<Any>() }
    val settingsLiveData by lazy { MutableLiveData<Any>() }

    /**
     * Reads the current value without observing it. When nothing has been set yet, it returns a
     * new empty ArrayList on each call, so adding to that result changes nothing in
     * favouritesState.
     */
    val favouritesList: List<Any>
        get() = favouritesState.value ?: ArrayList()

    /**
     * Builds six ExerciseModel values in a fixed order and publishes them in one setValue call, so
     * it must run on the main thread. Each model carries a title, a description and a starting
     * instruction, each given as two strings: one written in Unicode escapes, followed by an
     * English one. These are followed by a key string such as breath1, then two inhale, two exhale
     * and two pause texts in the same two-string form, and finally three ExerciseLevel entries
     * numbered 0 to 2.
     */
    fun loadExercises() {

        // Each ExerciseLevel holds its index and three floats that grow with the level. The first
        // exercise goes from 4, 4, 2 at level 0 to 6, 6, 3 and then 8, 8, 4. VOICE DEVELOPMENT
        // keeps its first float at 0.5 on every level while the other two rise, and EQUAL
        // BREATHING uses one number for all three floats at each level: 5, 10 and 15. In
        // ALTERNATING BREATHING the inhale texts name the left and then the right nostril, and the
        // exhale texts the right and then the left; the other exercises repeat one text twice.
        breathingLiveData.value = listOf(
            ExerciseModel(
                "\u041f\u041e\u041b\u041d\u041e\u0415 \u0414\u042b\u0425\u0410\u041d\u0418\u0415",
                "FULL BREATHING",
                "\u0423\u043f\u0440\u0430\u0436\u043d\u0435\u043d\u0438\u0435 \u043f\u0440\u0438\u0432\u043e\u0434\u0438\u0442 \u0432 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u0432\u0441\u044e \u0434\u044b\u0445\u0430\u0442\u0435\u043b\u044c\u043d\u0443\u044e \u0441\u0438\u0441\u0442\u0435\u043c\u0443 \u0438 \u0440\u0430\u0441\u0448\u0438\u0440\u044f\u0435\u0442 \u0433\u0440\u0443\u0434\u043d\u0443\u044e \u043a\u043b\u0435\u0442\u043a\u0443 \u0434\u043e \u0435\u0435 \u0430\u043d\u0430\u0442\u043e\u043c\u0438\u0447\u0435\u0441\u043a\u043e\u0433\u043e \u043e\u0431\u044a\u0435\u043c\u0430. \u041f\u0440\u0438 \u044d\u0442\u043e\u043c \u0443\u0432\u0435\u043b\u0438\u0447\u0438\u0442\u0441\u044f \u0436\u0438\u0437\u043d\u0435\u043d\u043d\u0430\u044f \u0435\u043c\u043a\u043e\u0441\u0442\u044c \u043b\u0435\u0433\u043a\u0438\u0445, \u0431\u043b\u0430\u0433\u043e\u0434\u0430\u0440\u044f \u043c\u043e\u0449\u043d\u043e\u0439 \u0440\u0430\u0431\u043e\u0442\u0435 \u0434\u044b\u0445\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0445 \u043c\u044b\u0448\u0446.",
                "This exercise activates the entire respiratory system and expands the chest to its anatomical volume. This will increase vital lung capacity, due to the powerful work of the respiratory muscles.",
                "\u0417\u0430\u0439\u043c\u0438\u0442\u0435 \u0443\u0434\u043e\u0431\u043d\u043e\u0435 \u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435",
                "Take a comfortable position",
                "breath1",
                listOf(
                    ExerciseModel.InhaleItems(
                        "\u041d\u0430\u043f\u043e\u043b\u043d\u044f\u0439\u0442\u0435 \u0432\u043e\u0437\u0434\u0443\u0445\u043e\u043c \u0441\u043d\u0430\u0447\u0430\u043b\u0430 \u0436\u0438\u0432\u043e\u0442, \u043f\u043e\u0442\u043e\u043c \u0433\u0440\u0443\u0434\u044c",
                        "First fill the abdomen with air, then the chest."

                    ),
                    ExerciseModel.InhaleItems(
                        "\u041d\u0430\u043f\u043e\u043b\u043d\u044f\u0439\u0442\u0435 \u0432\u043e\u0437\u0434\u0443\u0445\u043e\u043c \u0441\u043d\u0430\u0447\u0430\u043b\u0430 \u0436\u0438\u0432\u043e\u0442, \u043f\u043e\u0442\u043e\u043c \u0433\u0440\u0443\u0434\u044c",
                        "First fill the abdomen with air, then the chest."
                    )
                ),
                listOf(
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u044b\u0445\u0430\u0439\u0442\u0435 \u043d\u043e\u0441\u043e\u043c, \u043e\u0441\u0432\u043e\u0431\u043e\u0436\u0434\u0430\u044f \u0436\u0438\u0432\u043e\u0442, \u0434\u0438\u0430\u0444\u0440\u0430\u0433\u043c\u0443 \u0438 \u0433\u0440\u0443\u0434\u044c",
                        "Exhale through your nose, emptying your abdomen, diaphragm, and chest."

                    ),
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u044b\u0445\u0430\u0439\u0442\u0435 \u043d\u043e\u0441\u043e\u043c, \u043e\u0441\u0432\u043e\u0431\u043e\u0436\u0434\u0430\u044f \u0436\u0438\u0432\u043e\u0442, \u0434\u0438\u0430\u0444\u0440\u0430\u0433\u043c\u0443 \u0438 \u0433\u0440\u0443\u0434\u044c",
                        "Exhale through your nose, emptying your abdomen, diaphragm, and chest."
                    )
                ),
                listOf(
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Hold your breath"
                    ),
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Hold your breath"

                    )
                ),
                listOf(
                    ExerciseModel.ExerciseLevel(
                        0,
                        4.0f,
                        4.0f,
                        2.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        1,
                        6.0f,
                        6.0f,
                        3.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        2,
                        8.0f,
                        8.0f,
                        4.0f
                    )

                )
            ),
            ExerciseModel(
                "\u041f\u0415\u0420\u0415\u041c\u0415\u041d\u041d\u041e\u0415 \u0414\u042b\u0425\u0410\u041d\u0418\u0415",
                "ALTERNATING BREATHING",
                "\u042d\u0442\u043e\u0442 \u0441\u043f\u043e\u0441\u043e\u0431 \u0434\u044b\u0445\u0430\u043d\u0438\u044f \u043f\u0440\u0438\u0432\u0435\u0434\u0451\u0442 \u0432\u0430\u0441 \u0432 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435 \u0441\u043f\u043e\u043a\u043e\u0439\u0441\u0442\u0432\u0438\u044f \u0438 \u0440\u0430\u0432\u043d\u043e\u0432\u0435\u0441\u0438\u044f \u0438 \u0437\u0430\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u043c\u043e\u0437\u0433 \u0440\u0430\u0431\u043e\u0442\u0430\u0442\u044c \u043f\u0440\u043e\u0434\u0443\u043a\u0442\u0438\u0432\u043d\u0435\u0435.",
                "This method of breathing will help you achieve a state of calm and balance and make your brain work more productively.",
                "\u0417\u0430\u0436\u043c\u0438\u0442\u0435 \u043f\u0440\u0430\u0432\u0443\u044e \u043d\u043e\u0437\u0434\u0440\u044e \u0431\u043e\u043b\u044c\u0448\u0438\u043c \u043f\u0430\u043b\u044c\u0446\u0435\u043c \u043f\u0440\u0430\u0432\u043e\u0439 \u0440\u0443\u043a\u0438",
                "Close your right nostril with your right thumb.",
                "breath2",
                listOf(
                    ExerciseModel.InhaleItems(
                        "\u0413\u043b\u0443\u0431\u043e\u043a\u043e \u0432\u0434\u043e\u0445\u043d\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043b\u0435\u0432\u0443\u044e \u043d\u043e\u0437\u0434\u0440\u044e",
                        "Inhale deeply through the left nostril."

                    ),
                    ExerciseModel.InhaleItems(
                        "\u0413\u043b\u0443\u0431\u043e\u043a\u043e \u0432\u0434\u043e\u0445\u043d\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043f\u0440\u0430\u0432\u0443\u044e \u043d\u043e\u0437\u0434\u0440\u044e",
                        "Inhale deeply through the right nostril."

                    )
                ),
                listOf(
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u043e\u0445\u043d\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043f\u0440\u0430\u0432\u0443\u044e \u043d\u043e\u0437\u0434\u0440\u044e",
                        "Exhale through the right nostril"

                    ),
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u043e\u0445\u043d\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043b\u0435\u0432\u0443\u044e \u043d\u043e\u0437\u0434\u0440\u044e",
                        "Exhale through the left nostril"

                    )
                ),
                listOf(
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0436\u043c\u0438\u0442\u0435 \u043f\u0430\u043b\u044c\u0446\u0435\u043c \u043b\u0435\u0432\u0443\u044e \u043d\u043e\u0437\u0434\u0440\u044e",
                        "Close your left nostril with your finger."

                    ),
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0436\u043c\u0438\u0442\u0435 \u043f\u0430\u043b\u044c\u0446\u0435\u043c \u043f\u0440\u0430\u0432\u0443\u044e \u043d\u043e\u0437\u0434\u0440\u044e",
                        "Close your right nostril with your finger."
                    )
                ),
                listOf(
                    ExerciseModel.ExerciseLevel(
                        0,
                        4.0f,
                        4.0f,
                        2.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        1,
                        5.0f,
                        5.0f,
                        3.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        2,
                        6.0f,
                        6.0f,
                        4.0f
                    )

                )
            ),
            ExerciseModel(
                "\u0420\u0410\u0417\u0412\u0418\u0422\u0418\u0415 \u0413\u041e\u041b\u041e\u0421\u0410",
                "VOICE DEVELOPMENT",
                "\u0423\u043f\u0440\u0430\u0436\u043d\u0435\u043d\u0438\u0435 \u043f\u043e\u043c\u043e\u0433\u0430\u0435\u0442 \u0432\u044b\u0440\u0430\u0431\u043e\u0442\u0430\u0442\u044c \u043a\u0440\u0430\u0441\u0438\u0432\u044b\u0439, \u0433\u043b\u0443\u0431\u043e\u043a\u0438\u0439, \u0437\u0432\u0443\u0447\u043d\u044b\u0439, \u0441\u0438\u043b\u044c\u043d\u044b\u0439 \u0433\u043e\u043b\u043e\u0441. \u042d\u0442\u043e \u0432\u043b\u0438\u044f\u0435\u0442 \u043d\u0435 \u0442\u043e\u043b\u044c\u043a\u043e \u043d\u0430 \u0431\u043b\u0430\u0433\u043e\u0437\u0432\u0443\u0447\u0438\u0435 \u043d\u0430\u0448\u0435\u0439 \u0440\u0435\u0447\u0438, \u043d\u043e \u0438 \u043d\u0430 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435 \u0432\u0435\u0440\u0445\u043d\u0438\u0445 \u0434\u044b\u0445\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0445 \u043f\u0443\u0442\u0435\u0439, \u0430 \u0442\u0430\u043a\u0436\u0435 \u0433\u043e\u0440\u0442\u0430\u043d\u0438.",
                "This exercise helps developing a beautiful, deep, sound, strong voice. This positively affects not only the euphony of our speech, but also the condition of the upper respiratory tract, as well as the larynx.",
                "\u041f\u0440\u0438\u0433\u043e\u0442\u043e\u0432\u044c\u0442\u0435\u0441\u044c",
                "Get ready",
                "breath4",
                listOf(
                    ExerciseModel.InhaleItems(
                        "\u0413\u043b\u0443\u0431\u043e\u043a\u0438\u0439 \u0432\u0434\u043e\u0445 \u0447\u0435\u0440\u0435\u0437 \u043d\u043e\u0441",
                        "Deep inhale through the nose"

                    ),
                    ExerciseModel.InhaleItems(
                        "\u0413\u043b\u0443\u0431\u043e\u043a\u0438\u0439 \u0432\u0434\u043e\u0445 \u0447\u0435\u0440\u0435\u0437 \u043d\u043e\u0441",
                        "Deep inhale through the nose"

                    )
                ),
                listOf(
                    ExerciseModel.ExhaleItems(
                        "\u041c\u043e\u0449\u043d\u044b\u0439 \u0432\u044b\u0434\u043e\u0445, \u0448\u0438\u0440\u043e\u043a\u043e \u043e\u0442\u043a\u0440\u044b\u0432 \u0440\u043e\u0442",
                        "Exhale with force, keeping your mouth wide open"
                    ),
                    ExerciseModel.ExhaleItems(
                        "\u041c\u043e\u0449\u043d\u044b\u0439 \u0432\u044b\u0434\u043e\u0445, \u0448\u0438\u0440\u043e\u043a\u043e \u043e\u0442\u043a\u0440\u044b\u0432 \u0440\u043e\u0442",
                        "Exhale with force, keeping your mouth wide open"
                    )
                ),
                listOf(
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Holding breath"
                    ),
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Holding breath"

                    )
                ),
                listOf(
                    ExerciseModel.ExerciseLevel(
                        0,
                        0.5f,
                        4.0f,
                        3.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        1,
                        0.5f,
                        5.0f,
                        4.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        2,
                        0.5f,
                        6.0f,
                        5.0f
                    )

                )
            ),
            ExerciseModel(
                "\u0413\u0420\u0423\u0414\u041d\u041e\u0415 \u0414\u042b\u0425\u0410\u041d\u0418\u0415",
                "CHEST BREATHING",
                "\u0414\u044b\u0445\u0430\u043d\u0438\u0435 \u0443\u043b\u0443\u0447\u0448\u0430\u0435\u0442 \u0432\u0435\u043d\u043e\u0437\u043d\u043e\u0435 \u043a\u0440\u043e\u0432\u043e\u043e\u0431\u0440\u0430\u0449\u0435\u043d\u0438\u0435, \u043a\u0440\u043e\u0432\u044c \u0438 \u043e\u0440\u0433\u0430\u043d\u044b \u0431\u043e\u043b\u0435\u0435 \u0438\u043d\u0442\u0435\u043d\u0441\u0438\u0432\u043d\u043e \u043d\u0430\u0441\u044b\u0449\u0430\u044e\u0442\u0441\u044f \u043a\u0438\u0441\u043b\u043e\u0440\u043e\u0434\u043e\u043c, \u0443\u0441\u0438\u043b\u0438\u0432\u0430\u0435\u0442\u0441\u044f \u043a\u0440\u043e\u0432\u043e\u0442\u043e\u043a \u0432 \u043a\u0430\u043f\u0438\u043b\u043b\u044f\u0440\u0430\u0445.",
                "Breathing improves venous circulation, keeping blood and organs more oxygenated. Blood flow in the capillaries increases.",
                "\u041f\u043e\u0441\u0442\u0430\u0440\u0430\u0439\u0442\u0435\u0441\u044c \u0434\u0435\u0440\u0436\u0430\u0442\u044c \u0436\u0438\u0432\u043e\u0442 \u043d\u0435\u043f\u043e\u0434\u0432\u0438\u0436\u043d\u043e",
                "Try to keep your abdomen still.",

                "breath9",
                listOf(
                    ExerciseModel.InhaleItems(
                        "\u0412\u0434\u044b\u0445\u0430\u0435\u043c \u043d\u043e\u0441\u043e\u043c, \u0440\u0430\u0441\u0448\u0438\u0440\u044f\u044f \u0433\u0440\u0443\u0434\u043d\u0443\u044e \u043a\u043b\u0435\u0442\u043a\u0443",
                        "Inhale through the nose, expanding the chest."
                    ),
                    ExerciseModel.InhaleItems(
                        "\u0412\u0434\u044b\u0445\u0430\u0435\u043c \u043d\u043e\u0441\u043e\u043c, \u0440\u0430\u0441\u0448\u0438\u0440\u044f\u044f \u0433\u0440\u0443\u0434\u043d\u0443\u044e \u043a\u043b\u0435\u0442\u043a\u0443",
                        "Inhale through the nose, expanding the chest."
                    )
                ),
                listOf(
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u044b\u0445\u0430\u0435\u043c \u0437\u0430 \u0441\u0447\u0435\u0442 \u0441\u0436\u0430\u0442\u0438\u044f \u0433\u0440\u0443\u0434\u043d\u043e\u0439 \u043a\u043b\u0435\u0442\u043a\u0438",
                        "Exhale by compressing your chest."
                    ),
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u044b\u0445\u0430\u0435\u043c \u0437\u0430 \u0441\u0447\u0435\u0442 \u0441\u0436\u0430\u0442\u0438\u044f \u0433\u0440\u0443\u0434\u043d\u043e\u0439 \u043a\u043b\u0435\u0442\u043a\u0438",
                        "Exhale by compressing your chest."
                    )
                ),
                listOf(
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Holding breath"
                    ),
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Holding breath"
                    )
                ),

                listOf(
                    ExerciseModel.ExerciseLevel(
                        0,
                        3.0f,
                        4.0f,
                        1.5f
                    ),
                    ExerciseModel.ExerciseLevel(
                        1,
                        4.0f,
                        5.0f,
                        2.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        2,
                        5.0f,
                        6.0f,
                        2.5f
                    )

                )
            ),
            ExerciseModel(
                "\u0411\u0420\u042e\u0428\u041d\u041e\u0415 \u0414\u042b\u0425\u0410\u041d\u0418\u0415",
                "ABDOMINAL BREATHING",
                "\u0423\u043f\u0440\u0430\u0436\u043d\u0435\u043d\u0438\u0435 \u043f\u043e\u043c\u043e\u0436\u0435\u0442 \u0443\u043a\u0440\u0435\u043f\u0438\u0442\u044c \u043c\u044b\u0448\u0446\u044b \u0434\u0438\u0430\u0444\u0440\u0430\u0433\u043c\u044b \u0438 \u0443\u0432\u0435\u043b\u0438\u0447\u0438\u0442\u044c \u043e\u0431\u0449\u0438\u0439 \u0434\u044b\u0445\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u043e\u0431\u044a\u0435\u043c \u043b\u0435\u0433\u043a\u0438\u0445.",
                "This exercise will help strengthen the diaphragm muscles and increase the total respiratory volume of the lungs.",
                "\u0414\u0435\u0440\u0436\u0438\u0442\u0435 \u0433\u0440\u0443\u0434\u044c \u043d\u0435\u043f\u043e\u0434\u0432\u0438\u0436\u043d\u043e",
                "Try to keep your chest still",

                "breath6",
                listOf(
                    ExerciseModel.InhaleItems(
                        "\u0412\u0434\u044b\u0445\u0430\u0435\u043c \u043d\u043e\u0441\u043e\u043c, \u043c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u044c\u043d\u043e \u0440\u0430\u0441\u0448\u0438\u0440\u044f\u0435\u043c \u0436\u0438\u0432\u043e\u0442",
                        "Inhale through the nose, and expand the abdomen as much as possible"
                    ),
                    ExerciseModel.InhaleItems(
                        "\u0412\u0434\u044b\u0445\u0430\u0435\u043c \u043d\u043e\u0441\u043e\u043c, \u043c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u044c\u043d\u043e \u0440\u0430\u0441\u0448\u0438\u0440\u044f\u0435\u043c \u0436\u0438\u0432\u043e\u0442",
                        "Inhale through the nose, and expand the abdomen as much as possible"
                    )
                ),
                listOf(
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u044b\u0445\u0430\u0435\u043c \u0441 \u044d\u043d\u0435\u0440\u0433\u0438\u0447\u043d\u044b\u043c \u0432\u0442\u044f\u0433\u0438\u0432\u0430\u043d\u0438\u0435\u043c \u0436\u0438\u0432\u043e\u0442\u0430",
                        "Exhale with a vigorous retraction of the abdomen"
                    ),
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u044b\u0445\u0430\u0435\u043c \u0441 \u044d\u043d\u0435\u0440\u0433\u0438\u0447\u043d\u044b\u043c \u0432\u0442\u044f\u0433\u0438\u0432\u0430\u043d\u0438\u0435\u043c \u0436\u0438\u0432\u043e\u0442\u0430",
                        "Exhale with a vigorous retraction of the abdomen"
                    )
                ),
                listOf(
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Holding breath"
                    ),
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Holding breath"
                    )
                ),

                listOf(
                    ExerciseModel.ExerciseLevel(
                        0,
                        4.0f,
                        4.0f,
                        2.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        1,
                        5.0f,
                        5.0f,
                        3.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        2,
                        6.0f,
                        6.0f,
                        4.0f
                    )

                )
            ),
            ExerciseModel(
                "\u0420\u0410\u0412\u041d\u041e\u0415 \u0414\u042b\u0425\u0410\u041d\u0418\u0415",
                "EQUAL BREATHING",
                "\u0423\u043f\u0440\u0430\u0436\u043d\u0435\u043d\u0438\u0435 \u043f\u043e\u0432\u044b\u0448\u0430\u0435\u0442 \u0443\u0440\u043e\u0432\u0435\u043d\u044c \u043e\u0441\u043e\u0437\u043d\u0430\u043d\u043d\u043e\u0441\u0442\u0438, \u0443\u0441\u043f\u043e\u043a\u0430\u0438\u0432\u0430\u0435\u0442 \u043d\u0435\u0440\u0432\u043d\u0443\u044e \u0441\u0438\u0441\u0442\u0435\u043c\u0443 \u0438 \u0443\u043c\u0435\u043d\u044c\u0448\u0430\u0435\u0442 \u0441\u0442\u0440\u0435\u0441\u0441.",
                "This exercise raises awareness, calms the nervous system, and reduces stress.",
                "\u0414\u0435\u0440\u0436\u0438\u0442\u0435 \u0433\u0440\u0443\u0434\u044c \u043d\u0435\u043f\u043e\u0434\u0432\u0438\u0436\u043d\u043e",
                "Try to keep your chest still",
                "breath7",
                listOf(
                    ExerciseModel.InhaleItems(
                        "\u0412\u0434\u044b\u0445\u0430\u0435\u043c \u043d\u043e\u0441\u043e\u043c, \u043c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u044c\u043d\u043e \u0440\u0430\u0441\u0448\u0438\u0440\u044f\u0435\u043c \u0436\u0438\u0432\u043e\u0442",
                        "Inhale through the nose, and expand the abdomen as much as possible"
                    ),
                    ExerciseModel.InhaleItems(
                        "\u0412\u0434\u044b\u0445\u0430\u0435\u043c \u043d\u043e\u0441\u043e\u043c, \u043c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u044c\u043d\u043e \u0440\u0430\u0441\u0448\u0438\u0440\u044f\u0435\u043c \u0436\u0438\u0432\u043e\u0442",
                        "Inhale through the nose, and expand the abdomen as much as possible"
                    )
                ),
                listOf(
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u044b\u0445\u0430\u0435\u043c \u0441 \u044d\u043d\u0435\u0440\u0433\u0438\u0447\u043d\u044b\u043c \u0432\u0442\u044f\u0433\u0438\u0432\u0430\u043d\u0438\u0435\u043c \u0436\u0438\u0432\u043e\u0442\u0430",
                        "Exhale with a vigorous retraction of the abdomen"
                    ),
                    ExerciseModel.ExhaleItems(
                        "\u0412\u044b\u0434\u044b\u0445\u0430\u0435\u043c \u0441 \u044d\u043d\u0435\u0440\u0433\u0438\u0447\u043d\u044b\u043c \u0432\u0442\u044f\u0433\u0438\u0432\u0430\u043d\u0438\u0435\u043c \u0436\u0438\u0432\u043e\u0442\u0430",
                        "Exhale with a vigorous retraction of the abdomen"
                    )
                ),
                listOf(
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Holding breath"
                    ),
                    ExerciseModel.PauseItems(
                        "\u0417\u0430\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435",
                        "Holding breath"
                    )
                ),

                listOf(
                    ExerciseModel.ExerciseLevel(
                        0,
                        5.0f,
                        5.0f,
                        5.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        1,
                        10.0f,
                        10.0f,
                        10.0f
                    ),
                    ExerciseModel.ExerciseLevel(
                        2,
                        15.0f,
                        15.0f,
                        15.0f
                    )

                )
            )

        )
    }

    /**
     * Samples mantras from apiRepository.musicsByCategory and publishes three values: a random
     * titled sample to mantrasLiveData, the whole category list to mantrasMusicLiveData, and the
     * total item count to mantrasCountLiveData. It needs at least two categories and at least
     * three entries in R.array.mantras_random, because it indexes both directly; with fewer, the
     * indexing throws before anything is published. Every write uses setValue, so it must be
     * called on the main thread.
     */
    fun loadMantras(context: Context) {
        // Read once, so all three published values come from the same snapshot of the categories.
        val mantrasMusicList = apiRepository.musicsByCategory

        // Flattens every category into one list, in category order, and an item listed in two
        // categories appears twice. For example, categories of 10, 2 and 5 items give a list of
        // 17.
        val random = mantrasMusicList
            .flatMap { (_, mantras) ->
                mantras
            }

        // getStringArray throws Resources.NotFoundException if the id has no array; its entries
        // supply the section titles, in the order used below.
        val mantrasTitles = context.resources.getStringArray(R.array.mantras_random)

        // All three candidates are built, each with its own shuffle, and random picks one of them
        // with equal chance; take(3) keeps fewer items when a list is short. With categories of
        // 10, 2 and 5 items, candidate 0 holds 3 of the 10, candidate 1 holds both of the 2, and
        // candidate 2 holds 3 of the 17 flattened items, which may come from any category.
        mantrasLiveData.value = listOf(
            mantrasTitles[0] to mantrasMusicList[0].second.shuffled().take(3),
            mantrasTitles[1] to mantrasMusicList[1].second.shuffled().take(3),
            mantrasTitles[2] to random.shuffled().take(3)
        ).random()

        // Published after the sample, so an observer of both sees mantrasLiveData change first.
        mantrasMusicLiveData.value = mantrasMusicList
        // With the categories of 10, 2 and 5 items this is 17.
        mantrasCountLiveData.value = random.size

    }

    /**
     * Does its work in a coroutine on scope, so it returns before any value is set. If the view
     * model is cleared first, the coroutine is cancelled and mantrasLiveData keeps its old value.
     */
    fun loadMantrasForTime(context: Context, timeDay: DayTime) {
        scope.launch {
            // The ambient stream's playlist and texts for the same time of day.
            AmbientPlaylistLoader(this@BreathingViewModel, timeDay.timeOfDay, context).load(this)
            // Runs only after the ambient loader's load call has returned in this coroutine; the
            // second part of the returned Pair is the list sampled below.
            val random = apiRepository.getMusicsByCategoryTime(timeDay)
            // With an empty list nothing is published, so observers keep the last sample, which
            // may be one from loadMantras.
            if (random.second.isNotEmpty()) {
                // Needs at least one entry in mantras_random; only the first title is used here.
                val mantrasTitles = context.resources.getStringArray(R.array.mantras_random)
                // random over a one-element list always returns that element, so the value becomes
                // the first title with up to three shuffled items. For a category of 2 items, both
                // are kept in random order.
                mantrasLiveData.value = listOf(
                    mantrasTitles[0] to random.second.shuffled().take(3)
                ).random()
            }
        }
    }

    // Filled by the collectors and MeditationListLoader of the meditations screen.
    val favouriteMantras by lazy { MutableLiveData<List<MantraModel>>() }
    /**
     * Same entry shape as exerciseList, but held as LiveData, so assigning a new list reaches
     * observers; it is created on first access like the other lazy fields.
     */
    val meditationCategories by lazy { MutableLiveData<List<Pair<String, List<MeditationModel>>>>() }

    // MeditationListCollector picks the home feed's meditation of the day from these under their
    // first names: the five sections by time of day, and the sections by subject.
    val recommendsByTime get() = exerciseList
    /**
     * These getters hand out the exerciseList and mantrasList objects themselves, not copies.
     * Additions made through either name show under the other, and no observer is notified of
     * them.
     */
    val recommendsBySubject get() = mantrasList

    // The joint section's header texts and its list, as the home feed observes them.
    val jointMeditationTexts get() = historyLiveData
    /**
     * Both getters return the existing LiveData, so reading either one creates historyLiveData or
     * streakLiveData if needed, and observers of the two names share every value.
     */
    val jointMeditations get() = streakLiveData

    // The joint meditation's counter: LaunchCounter raises it when a session starts, RetryDelayJob
    // lowers it again.
    private val launchCounter by lazy { MutableLiveData<Int>() }

    /**
     * Returns the private MutableLiveData itself, so callers can both observe it and set it; the
     * first call creates it.
     */
    fun getCounter() = launchCounter
    /** The ambient stream's title and description for the time of day (AmbientPlaylistLoader). */
    val ambientTexts by lazy { MutableLiveData<Pair<String, String>>() }

    /** The mantras by category, as the timer's background tab lists them. */
    val mantras by lazy { MutableLiveData<List<Pair<String, List<MantraModel>>>>() }

    /** Emits after collectMantras has published mantras. */
    val mantrasUpdated by lazy { MutableLiveData<Boolean>() }

    /** Publishes the repository's mantras by category, then signals mantrasUpdated. */
    fun collectMantras() {
        // Assigns the repository's category list as it is, so its type must match the list of
        // title-and-mantra-list pairs declared for mantras.
        mantras.value = apiRepository.musicsByCategory
        // Set after mantras, so an observer reacting to this flag already finds the new list.
        // setValue emits even when the value was already true, so each call signals again.
        mantrasUpdated.value = true
    }

    /** The background sounds chosen for the timer, as the timer tab lists them. */
    val data by lazy { MutableLiveData<List<BackgroundItem>>() }

    /** The home screen's quote (see QuoteLiveData). */
    val quotes = QuoteLiveData()
}
