// Stand-in for androidx.room:room-ktx (androidx.room.CoroutinesRoom), which no registry here serves; members the app calls only.
package androidx.room

import java.util.concurrent.Callable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class CoroutinesRoom private constructor() {
    companion object {
        /** Runs the callable off the caller's thread, inside a transaction when asked. */
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            val executor = if (inTransaction) db.transactionExecutor else db.queryExecutor
            return withContext(executor.asCoroutineDispatcher()) {
                if (inTransaction) db.runInTransaction(callable) else callable.call()
            }
        }

        /** Emits the callable's result once, then again each time one of the tables changes. */
        @JvmStatic
        fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>
        ): Flow<@JvmSuppressWildcards R> = flow {
            val signal = Channel<Unit>(Channel.CONFLATED)
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: MutableSet<String>) {
                    signal.trySend(Unit)
                }
            }
            signal.trySend(Unit)
            db.invalidationTracker.addObserver(observer)
            try {
                val executor = if (inTransaction) db.transactionExecutor else db.queryExecutor
                for (ignored in signal) {
                    val result = withContext(executor.asCoroutineDispatcher()) {
                        if (inTransaction) db.runInTransaction(callable) else callable.call()
                    }
                    emit(result)
                }
            } finally {
                db.invalidationTracker.removeObserver(observer)
            }
        }
    }
}
