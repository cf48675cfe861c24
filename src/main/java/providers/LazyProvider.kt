package providers

import android.content.ComponentCallbacks
import app.auth.PlaybackRepository
import org.koin.android.ext.android.get

/**
 * Initializer of a component's lazy dependency; kind 10 (AudioPlayerService's statistics) resolves
 * the PlaybackRepository from Koin.
 */
class LazyProvider(private val owner: ComponentCallbacks, private val kind: Int) : () -> PlaybackRepository {
    override fun invoke(): PlaybackRepository = owner.get()
}
