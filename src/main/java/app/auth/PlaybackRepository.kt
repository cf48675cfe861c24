package app.auth

import app.model.GraphViewItem
import ru.garretia.talbenex.data.local.TalbeNexDatabase

class PlaybackRepository(private val talbenexDatabase: TalbeNexDatabase) {

    /**
     * Delegates straight to statisticsDao without changing the item.
     */
    suspend fun savePlaybackEntry(item: GraphViewItem) =
        talbenexDatabase.statisticsDao().insertGraphViewItem(item)
}
