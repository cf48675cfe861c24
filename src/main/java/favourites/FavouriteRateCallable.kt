package favourites

import converters.MantraJsonConverter
import crashreport.CrashReporter
import crashreport.DaoStatement
import crashreport.RequestBuilder
import java.util.concurrent.Callable
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel
import storage.Converters

// kind 0 sets the rate of a favourite mantra (owner is the favourites_mantras DAO), any other kind
// the rate of a favourite meditation (owner is the favourites_meditations DAO)
class FavouriteRateCallable(
    @JvmField val owner: Any,
    @JvmField val rate: Float,
    @JvmField val model: Any,
    @JvmField val kind: Int
) : Callable<Unit> {
    override fun call() {
        val database: androidx.room.RoomDatabase
        val statement: DaoStatement
        val json: String
        when (kind) {
            0 -> {
                val dao = owner as RequestBuilder
                database = dao.database
                statement = dao.tags as DaoStatement
                json = (dao.headers as MantraJsonConverter).fromMantra(model as MantraModel)
            }
            else -> {
                val dao = owner as CrashReporter
                database = dao.database
                statement = dao.logger as DaoStatement
                json = (dao.reportStore as Converters).fromMeditation(model as MeditationModel)
            }
        }
        // Bound as rate, then the model's JSON text, the order of the statement's parameters.
        val stmt = statement.acquire()
        stmt.bindDouble(1, rate.toDouble())
        stmt.bindString(2, json)
        database.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.release(stmt)
        }
    }
}
