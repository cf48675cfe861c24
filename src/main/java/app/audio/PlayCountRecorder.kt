/*
 * Stores one statistics row for today, with type 4 and the service's repeat count, through the
 * statistics DAO, then resets that count to zero.
 */
package app.audio

import app.model.GraphViewItem
import app.storage.record
import ru.garretia.talbenex.workers.AudioPlayerService
import java.util.Calendar

class PlayCountRecorder(private val service: AudioPlayerService) {
    suspend fun record() {
        val repo = service.lazyValue.value
        val cal = Calendar.getInstance()
        val y = cal.get(Calendar.YEAR)
        val m = cal.get(Calendar.MONTH)
        val d = cal.get(Calendar.DAY_OF_MONTH)
        // clear() drops the time fields, so calls on one day share the same local-midnight
        // timestamp.
        cal.clear()
        cal.set(y, m, d)
        val entry = GraphViewItem(
            null,
            4,
            cal.timeInMillis,
            service.repeatCount,
        )
        repo.database.statisticsDao().record(entry)
        service.repeatCount = 0
    }
}
