package ru.garretia.talbenex.data.local

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.model.HistoryItem
import crashreport.DaoInsertAdapter
import kotlinx.coroutines.flow.Flow
import ru.garretia.talbenex.data.model.ListenedHistoryItem
import java.util.concurrent.Callable

/**
 * DAO of the `history` table, written in the style of Room's generated DAO implementations (in
 * Kotlin, so that its suspend members can be called from Kotlin). type is the ordinal of
 * content.AchievementContentType.
 */
class HistoryDao(database: TalbeNexDatabase) {

    @JvmField
    val database: RoomDatabase = database

    // Kind 2 of the shared insertion adapter writes `history` rows.
    @JvmField
    val insertAdapter = DaoInsertAdapter(this, database, 2)

    suspend fun insertHistory(item: HistoryItem) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(item)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * How often each token of this type was listened to; emits again whenever `history` changes.
     */
    fun getHistoryCounts(type: Int): Flow<List<ListenedHistoryItem>> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT token, COUNT(*) AS count FROM history WHERE type = ? GROUP BY token", 1
        )
        statement.bindLong(1, type.toLong())
        return CoroutinesRoom.createFlow(database, false, arrayOf("history"), object : Callable<List<ListenedHistoryItem>> {
            override fun call(): List<ListenedHistoryItem> {
                val cursor = DBUtil.query(database, statement, false, null)
                try {
                    val tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token")
                    val countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count")
                    val result = ArrayList<ListenedHistoryItem>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(ListenedHistoryItem(cursor.getString(tokenIndex), cursor.getInt(countIndex)))
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                statement.release()
            }
        })
    }

    /** The token of this type written last, or null when there is none. */
    suspend fun latestToken(type: Int): String? =
        queryToken("SELECT token FROM history WHERE type = ? ORDER BY id DESC LIMIT 1", type)

    /** The token of this type written most often, or null when there is none. */
    suspend fun frequentToken(type: Int): String? =
        queryToken("SELECT token FROM history WHERE type = ? GROUP BY token ORDER BY COUNT(*) DESC, MAX(id) DESC LIMIT 1", type)

    /** A token of this type picked at random, or null when there is none. */
    suspend fun randomToken(type: Int): String? =
        queryToken("SELECT token FROM history WHERE type = ? ORDER BY RANDOM() LIMIT 1", type)

    private suspend fun queryToken(sql: String, type: Int): String? {
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, type.toLong())
        return CoroutinesRoom.execute(database, false, Callable<String?> {
            val cursor = DBUtil.query(database, statement, false, null)
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }
}
