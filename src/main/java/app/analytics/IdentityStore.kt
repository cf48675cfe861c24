/*
 * Holds the current Identity behind a fair read-write lock and notifies listeners with the new
 * value only when an update changes it.
 */
package app.analytics

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

class IdentityStore {
    private var identity = Identity()
    private val lock = ReentrantReadWriteLock(true)
    private val listenersLock = Any()
    private val listeners = mutableSetOf<(Identity) -> Unit>()

    fun update(identity: Identity) {
        val old = lock.write {
            val previous = this.identity
            this.identity = identity
            previous
        }

        if (identity != old) {
            // Listeners run on a copy of the set, outside both locks.
            val snapshot = synchronized(listenersLock) { listeners.toSet() }
            snapshot.forEach { it(identity) }
        }
    }
}
