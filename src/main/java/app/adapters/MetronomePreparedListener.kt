/*
 * Starts the adapter's shared player when a prepare completes.
 */
package app.adapters

import android.media.MediaPlayer

class MetronomePreparedListener(val adapter: MetronomeAdapter) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        adapter.player.start()
    }
}
