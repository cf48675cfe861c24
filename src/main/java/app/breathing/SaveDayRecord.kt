/*
 * Saves a playback entry for the current day, stamped at local midnight, with the constant 3 and
 * the given type.
 */
package app.breathing

import app.model.GraphViewItem
import java.util.Calendar

internal suspend fun app.breathing.StatisticsViewModel2.saveDayRecord(type: Int) {
    val calendar = Calendar.getInstance()
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    // Clearing before setting drops the time of day.
    calendar.clear()
    calendar.set(year, month, day)

    statistics.savePlaybackEntry(
        GraphViewItem(
            null,
            3,
            calendar.timeInMillis,
            type
        )
    )
}
