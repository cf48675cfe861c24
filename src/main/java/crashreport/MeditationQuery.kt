/*
 * Runs a prepared Room query against the database held in the source's components field and
 * converts the cursor. Kinds 0 and 1 share queryMeditations, which decodes the first column of
 * each row from JSON into a MeditationModel. Any other kind reads the first column of the first
 * row as a nullable Boolean. The statement is released only in finalize, since call() may run more
 * than once on one instance.
 */
package crashreport

import java.util.concurrent.Callable
import ru.garretia.talbenex.data.model.MeditationModel

// kinds 0 and 1 load the meditations, any other kind reads a single boolean value
class MeditationQuery(
    @JvmField val source: CrashReporter, @JvmField val query: androidx.room.RoomSQLiteQuery,
    @JvmField val kind: Int
) : Callable<Any?> {
    fun finalize() {
        when (kind) {
            0 -> {
                query.release()
            }
            1 -> {
                query.release()
            }
            else -> {
                query.release()
            }
        }
    }

    override fun call(): Any? {
        when (kind) {
            0 -> return queryMeditations()
            1 -> return queryMeditations()
            else -> {
                val cursor = androidx.room.util.DBUtil.query(source.components as androidx.room.RoomDatabase, query, false, null)
                return try {
                    if (cursor.moveToFirst()) {
                        val tmp: Int?
                        tmp = if (cursor.isNull(0)) null else cursor.getInt(0)
                        // A nonzero value becomes true and 0 becomes false; a NULL cell or no row
                        // at all gives null.
                        if (tmp != null) tmp != 0 else null
                    } else {
                        null
                    }
                } finally {
                    cursor.close()
                }
            }
        }
    }

    /**
     * The list is sized from cursor.count and filled in row order; the finally block closes the
     * cursor even when decoding throws.
     */
    fun queryMeditations(): ArrayList<MeditationModel> {
        val cursor = androidx.room.util.DBUtil.query(source.components as androidx.room.RoomDatabase, query, false, null)
        return try {
            val result = ArrayList<MeditationModel>(cursor.count)
            while (cursor.moveToNext()) {
                val tmpJson: String?
                tmpJson = if (cursor.isNull(0)) null else cursor.getString(0)
                // A NULL cell fails the !! with NullPointerException, so no partial list is
                // returned.
                val parsed = kotlinx.serialization.json.Json.Default.decodeFromString(MeditationModel.serializer(), tmpJson!!) as MeditationModel
                result.add(parsed)
            }
            result
        } finally {
            cursor.close()
        }
    }
}
