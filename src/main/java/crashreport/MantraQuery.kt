/*
 * Runs a prepared Room query for the favourites_mantras DAO and turns the cursor into a result.
 * Kind 0 decodes the first column of every row from JSON into a MantraModel list. Any other kind
 * reads the first column of the first row as a nullable Boolean. The database comes from the
 * owner's url field. The statement is released only in finalize, since call() may run more than
 * once on one instance.
 */
package crashreport

import java.util.concurrent.Callable
import ru.garretia.talbenex.data.model.MantraModel

// kind 0 loads the mantras, any other kind reads a single boolean value
class MantraQuery(
    @JvmField val owner: RequestBuilder,
    @JvmField val statement: androidx.room.RoomSQLiteQuery,
    @JvmField val kind: Int
) : Callable<Any?> {
    fun finalize() {
        when (kind) {
            0 -> {
                statement.release()
            }
            else -> {
                statement.release()
            }
        }
    }

    override fun call(): Any? {
        when (kind) {
            0 -> {
                // maybeCopy false hands back the live cursor; the finally block closes it even
                // when decoding throws.
                val cursor = androidx.room.util.DBUtil.query(owner.url as androidx.room.RoomDatabase, statement, false, null)
                return try {
                    val result = ArrayList<MantraModel>(cursor.count)
                    while (cursor.moveToNext()) {
                        val tmpJson: String?
                        tmpJson = if (cursor.isNull(0)) null else cursor.getString(0)
                        // A NULL cell becomes null, and the !! then throws NullPointerException,
                        // ending the whole read.
                        val parsed = kotlinx.serialization.json.Json.Default.decodeFromString(MantraModel.serializer(), tmpJson!!) as MantraModel
                        result.add(parsed)
                    }
                    result
                } finally {
                    cursor.close()
                }
            }
            else -> {
                val cursor = androidx.room.util.DBUtil.query(owner.url as androidx.room.RoomDatabase, statement, false, null)
                return try {
                    if (cursor.moveToFirst()) {
                        val tmp: Int?
                        tmp = if (cursor.isNull(0)) null else cursor.getInt(0)
                        // EXISTS yields 1 or 0, so 1 maps to true and 0 to false; a NULL cell or
                        // an empty cursor gives null.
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
}
