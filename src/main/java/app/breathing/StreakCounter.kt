package app.breathing

import app.model.GraphViewItem
import java.util.Calendar

/**
 * Writes zero-valued entries for each whole day between the last saved entry and today, so days
 * without activity still appear as entries.
 */
internal suspend fun app.breathing.HomeViewModel.countStreak() {
    val today = Calendar.getInstance()
    val todayYear = today.get(Calendar.YEAR)
    val todayMonth = today.get(Calendar.MONTH)
    val todayDay = today.get(Calendar.DAY_OF_MONTH)
    // clear() zeroes the hour, minute, second and millisecond fields, so after set() the value is
    // local midnight today.
    today.clear()
    today.set(todayYear, todayMonth, todayDay)
    val todayTimeMillis = today.timeInMillis

    val lastTimestamp = statistics.getLast()

    val difference = todayTimeMillis - lastTimestamp
    if (difference > 1) {
        // Example: last entry at midnight three days ago gives 259,200,000 ms, so days = 2, since
        // the last entry's own day is not written again; partial days round down.
        val days = (difference - 1) / (24L * 60L * 60L * 1000L)

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.clear()
        calendar.set(year, month, day)

        // Saves a zero entry for each passed day, going back from yesterday
        for (i in 0L until days) {
            // The calendar steps back before saving, so the first entry is yesterday and today is
            // never written here.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val newDay = calendar.time
            statistics.savePlaybackEntry(GraphViewItem(null, 1, newDay.time, 0))
        }
    }
}
