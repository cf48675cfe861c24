@file:JvmName("CoroutineLauncher")

package coroutines

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.data.dao.RateInsertCallable
import app.data.dao.RateQueryCallable
import app.data.dao.TalbeNexDao
import app.rates.RatesEntity
import java.util.concurrent.Callable

/*
 * The suspend members of the rates DAO (TalbeNexDao, the `rates` table). They are Kotlin
 * extensions because Kotlin callers cannot call a Java method with a Continuation parameter as a
 * suspend function; RateInsertContinuation is the hand-written state machine of insertRate().
 */

/**
 * Stores rate in one transaction: a (type, token) pair that already has a row gets its rate
 * updated (RateInsertCallable), otherwise rate is inserted as a new row.
 */
suspend fun TalbeNexDao?.insertRate(rate: RatesEntity?): Any {
    val dao = this!!
    val row = rate!!
    dao.database.withTransaction {
        if (dao.getRateEntity(row.type, row.token) == null) {
            CoroutinesRoom.execute(dao.database, true, Callable {
                dao.database.beginTransaction()
                try {
                    dao.rateInsertAdapter.insert(row)
                    dao.database.setTransactionSuccessful()
                } finally {
                    dao.database.endTransaction()
                }
            })
        } else {
            CoroutinesRoom.execute(dao.database, true, RateInsertCallable(dao, row.rate, row.type, row.token))
        }
    }
    return Unit
}

/**
 * The row of this (type, token) pair, or null (RateQueryCallable kind 0).
 */
suspend fun TalbeNexDao.getRateEntity(type: Int, token: String): RatesEntity? {
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM rates WHERE type = ? AND token = ? LIMIT 1", 2)
    statement.bindLong(1, type.toLong())
    statement.bindString(2, token)
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.execute(
        database, false, RateQueryCallable(this, statement, 0) as Callable<RatesEntity?>
    )
}

/**
 * The rate of this (type, token) pair, or null (RateQueryCallable kind 1).
 */
suspend fun TalbeNexDao.getRate(type: Int, token: String): Float? {
    val statement = RoomSQLiteQuery.acquire("SELECT rate FROM rates WHERE type = ? AND token = ? LIMIT 1", 2)
    statement.bindLong(1, type.toLong())
    statement.bindString(2, token)
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.execute(
        database, false, RateQueryCallable(this, statement, 1) as Callable<Float?>
    )
}
