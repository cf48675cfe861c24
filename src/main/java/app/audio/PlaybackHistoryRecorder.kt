/*
 * Saves a row for today through the repository, typed by the given content type's ordinal and
 * holding the service's repeat count, then zeroes that count.
 */
package app.audio

import app.model.GraphViewItem
import content.AchievementContentType
import ru.garretia.talbenex.workers.AudioPlayerService
import java.util.Calendar

class PlaybackHistoryRecorder(
    private val service: AudioPlayerService,
    private val historyType: AchievementContentType,
) {
    suspend fun record() {
        val repo = service.lazyValue.value
        // Ordinals follow declaration order, so reordering the enum changes the stored ids.
        val typeId = historyType.ordinal
        val cal = Calendar.getInstance()
        val y = cal.get(Calendar.YEAR)
        val m = cal.get(Calendar.MONTH)
        val d = cal.get(Calendar.DAY_OF_MONTH)
        cal.clear()
        cal.set(y, m, d)
        val entry = GraphViewItem(
            null,
            typeId,
            cal.timeInMillis,
            service.repeatCount,
        )
        repo.savePlaybackEntry(entry)
        service.repeatCount = 0
    }
}
