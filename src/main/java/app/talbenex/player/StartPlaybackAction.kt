/*
 * Switches the player fragment over to its current background sound. It loads that sound as a
 * repeating MANTRA track from position zero and restarts the timer ticks on the fragment's timer
 * handler. It reschedules the metronome only when the sound has one, then advances the background
 * sound index. Callers run the object as a function.
 */
package app.talbenex.player

import app.location.RepeatingTask
import content.AchievementContentType
import app.util.normalizePreview
import media.AudioFile
import ru.garretia.talbenex.ui.PlayerFragment
import kotlinx.coroutines.CoroutineScope

class StartPlaybackAction(
    private val scope: CoroutineScope,
    private val playerFragment: PlayerFragment,

    ) {


    operator fun invoke() {
        playerFragment.repeatMode = true
        playerFragment.playbackPosition = 0
        // The track carries an empty byte array. Its title, duration and url come from the
        // background entry, and its preview is normalized first.
        playerFragment.loadMeditation(
            AudioFile(
                title = playerFragment.currentBackgroundSound.background.title,
                file = ByteArray(0),
                duration = playerFragment.currentBackgroundSound.background.duration,
                url = playerFragment.currentBackgroundSound.background.url,
                preview = playerFragment.currentBackgroundSound.background.preview.normalizePreview(),
                type = AchievementContentType.MANTRA,
                null
            )
        )

        // Ticks posted by an earlier call are removed first, so they don't keep running next to
        // the new ones.
        playerFragment.timerHandler.removeCallbacksAndMessages(null)
        val handler = playerFragment.timerHandler
        val tick: () -> Unit = TimerTickAction(playerFragment, 1)
        // The first tick runs at once, the repeating task is posted after one second
        tick()
        handler.postDelayed(RepeatingTask(handler, 1000L, tick), 1000L)

        playerFragment.metronomeHandler.removeCallbacksAndMessages(null) // Очищаем предыдущие вызовы
        if (playerFragment.currentBackgroundSound.metronome != null)
            playerFragment.scheduleMetronome() // Устанавливаем новый метроном
        // The index is moved forward by one, after every read of currentBackgroundSound in this
        // call.
        playerFragment.currentBackgroundSoundIndex++
    }


}
