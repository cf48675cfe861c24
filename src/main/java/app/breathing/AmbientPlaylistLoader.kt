/*
 * Chooses the ambient tracks and their on-screen texts for the session's time of day. load builds
 * the list of track addresses for that time, passes it through onAudioHost and sets the result on
 * the view model's reminderLiveData. It then draws one random title and one random description
 * from string-array resources for the same time and sets them together as ambientTexts. DAY and
 * AFTERNOON share one track list and one pair of arrays. Both values are set with value, not
 * postValue, so load has to run on the main thread.
 */
package app.breathing

import kotlinx.coroutines.CoroutineScope
import ru.garretia.talbenex.R

/**
 * Every choice load makes follows timeOfDay, and the context is used only to read string arrays
 * from its resources.
 */
internal class AmbientPlaylistLoader(
    private val viewModel: MeditationViewModel,
    private val timeOfDay: app.model.TimeOfDay,
    private val context: android.content.Context
) {

    /**
     * The scope parameter is not used. Each when here is an expression, so it must cover every
     * TimeOfDay value, and a new enum value will not compile until it gets a branch.
     */
    suspend fun load(scope: CoroutineScope) {
        // The lists hold 4 morning, 5 day, 5 evening and 14 night tracks. Some addresses appear in
        // two lists: the first day entry is also in the morning list.
        val urls = when (timeOfDay) {
            app.model.TimeOfDay.MORNING -> arrayListOf(
                "https://files.audio-host.example/ambient/morning/einfield.mp3",
                "https://files.audio-host.example/ambient/morning/s5.mp3",
                "https://files.audio-host.example/ambient/morning/w2.mp3",
                "https://files.audio-host.example/ambient/morning/w5.mp3"
            )
            app.model.TimeOfDay.DAY, app.model.TimeOfDay.AFTERNOON -> arrayListOf(
                "https://files.audio-host.example/ambient/morning/s5.mp3",
                "https://files.audio-host.example/ambient/night/s2.mp3",
                "https://files.audio-host.example/ambient/day/s7.mp3",
                "https://files.audio-host.example/ambient/day/tom2.mp3",
                "https://files.audio-host.example/ambient/day/w3.mp3"
            )
            app.model.TimeOfDay.EVENING -> arrayListOf(
                "https://files.audio-host.example/ambient/evening/beng16.mp3",
                "https://files.audio-host.example/ambient/evening/beng19.mp3",
                "https://files.audio-host.example/ambient/evening/s8.mp3",
                "https://files.audio-host.example/ambient/evening/tom6.mp3",
                "https://files.audio-host.example/ambient/evening/w1.mp3"
            )
            app.model.TimeOfDay.NIGHT -> arrayListOf(
                "https://files.audio-host.example/ambient/night/beng1.mp3",
                "https://files.audio-host.example/ambient/night/beng12.mp3",
                "https://files.audio-host.example/ambient/night/beng13.mp3",
                "https://files.audio-host.example/ambient/night/beng15.mp3",
                "https://files.audio-host.example/ambient/night/beng20.mp3",
                "https://files.audio-host.example/ambient/night/beng9.mp3",
                "https://files.audio-host.example/ambient/night/s2.mp3",
                "https://files.audio-host.example/ambient/night/s3.mp3",
                "https://files.audio-host.example/ambient/night/tom5.mp3",
                "https://files.audio-host.example/ambient/night/tom7.mp3",
                "https://files.audio-host.example/ambient/night/w13.mp3",
                "https://files.audio-host.example/ambient/night/w15.mp3",
                "https://files.audio-host.example/ambient/night/w8.mp3",
                "https://files.audio-host.example/ambient/night/w9.mp3"
            )
        }
        // The track list is published before the texts, so observers of reminderLiveData run while
        // ambientTexts still holds its earlier pair.
        viewModel.reminderLiveData.value = urls.onAudioHost()

        // random() throws NoSuchElementException if the chosen array resource is empty. Despite
        // its name, titles holds a single string.
        val titles = when (timeOfDay) {
            app.model.TimeOfDay.MORNING -> context.resources.getStringArray(R.array.player_music_title_morning).random()
            app.model.TimeOfDay.DAY, app.model.TimeOfDay.AFTERNOON -> context.resources.getStringArray(R.array.player_music_title_day).random()
            app.model.TimeOfDay.EVENING -> context.resources.getStringArray(R.array.player_music_title_evening).random()
            app.model.TimeOfDay.NIGHT -> context.resources.getStringArray(R.array.player_music_title_night).random()
        }
        // This is drawn independently of the title, so the pair need not come from the same index
        // of their arrays.
        val descriptions = when (timeOfDay) {
            app.model.TimeOfDay.MORNING -> context.resources.getStringArray(R.array.player_music_description_morning).random()
            app.model.TimeOfDay.DAY, app.model.TimeOfDay.AFTERNOON -> context.resources.getStringArray(R.array.player_music_description_day).random()
            app.model.TimeOfDay.EVENING -> context.resources.getStringArray(R.array.player_music_description_evening).random()
            app.model.TimeOfDay.NIGHT -> context.resources.getStringArray(R.array.player_music_description_night).random()
        }
        viewModel.ambientTexts.value = Pair(titles, descriptions)
    }
}
