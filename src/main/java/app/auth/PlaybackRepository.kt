package app.auth

import app.model.GraphViewItem
import ru.garretia.talbenex.data.local.TalbeNexDatabase
import app.storage.getLast
import app.storage.insertGraphViewItem

class PlaybackRepository(private val talbenexDatabase: TalbeNexDatabase) {

    val database: TalbeNexDatabase get() = talbenexDatabase

    /**
     * Delegates straight to statisticsDao without changing the item.
     */
    suspend fun savePlaybackEntry(item: GraphViewItem) =
        talbenexDatabase.statisticsDao().insertGraphViewItem(item)

    /**
     * The latest day in statistics; with no row yet, the current time, so that the streak count
     * writes no missed days.
     */
    suspend fun getLast(): Long =
        talbenexDatabase.statisticsDao().getLast() ?: System.currentTimeMillis()
}
